package ru.privitro.wrs.transaction.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ru.privitro.wrs.core.util.ReAuthLifecycleObserver
import ru.privitro.wrs.transaction.databinding.ActivityTransactionBinding

/**
 * Host of the transactions module: the filter form, then the list (navigation graph
 * nav_graph_transaction). Settings come from the launcher's initTransactionSettings.
 */
class TransactionActivity : AppCompatActivity() {

    companion object {
        @JvmStatic
        fun getIntent(context: Context) = Intent(context, TransactionActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityTransactionBinding.inflate(layoutInflater).root)
        lifecycle.addObserver(ReAuthLifecycleObserver())
    }
}
