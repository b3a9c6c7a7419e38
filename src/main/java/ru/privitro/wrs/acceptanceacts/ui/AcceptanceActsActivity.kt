/*
 * Hosts the acceptance acts screens. onCreate inflates the activity layout and registers a
 * ReAuthLifecycleObserver on the activity lifecycle. getIntent builds the explicit intent that
 * launches the activity and can be called statically from Java.
 */
package ru.privitro.wrs.acceptanceacts.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import kotlin.jvm.JvmStatic

import ru.privitro.wrs.acceptanceacts.R
import ru.privitro.wrs.core.util.ReAuthLifecycleObserver

class AcceptanceActsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_acceptance_acts)
        lifecycle.addObserver(ReAuthLifecycleObserver())
    }

    companion object {
        @JvmStatic
        fun getIntent(context: Context): Intent {
            return Intent(context, AcceptanceActsActivity::class.java)
        }
    }

}
