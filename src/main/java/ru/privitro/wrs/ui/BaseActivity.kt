package ru.privitro.wrs.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import java.util.ArrayList

abstract class BaseActivity : AppCompatActivity() {

    private val pendingList: MutableList<FragmentTransaction> = ArrayList()

    override fun onResume() {
        super.onResume()
        if (!pendingList.isEmpty()) {
            // At most one transaction is ever pending, and it is committed on the next resume.
            pendingList.last().commit()
            pendingList.clear()
        }
    }

    // TODO подумать над передачей параметра для заменяемой транзации, в частности <<reset>> pendingList
    // TODO подумать над использованием WeakReference
    fun FragmentTransaction.makeSafeTransaction() {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            commit()
        } else {
            pendingList.clear()
            pendingList.add(this)
        }
    }
}
