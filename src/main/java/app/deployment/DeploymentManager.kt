package app.deployment

import org.greenrobot.eventbus.EventBus
import androidx.fragment.app.FragmentManager
import app.util.TaskScheduler
import com.renmeto.videochat.app.widget.dialog.commdialog.BasicDeploymentDialog

/**
 * Queues deployment messages and shows them as dialogs in weight order.
 */
object DeploymentManager {
    /**
     * Holds messages until drainPending takes and clears them all.
     */
    private val pending = mutableListOf<BasicDeploymentDialogMessage>()

    fun enqueue(message: BasicDeploymentDialogMessage) {
        pending.add(message)
        // notify listeners
        DeploymentEvent.post(message.type)
    }

    fun drainPending(): List<BasicDeploymentDialogMessage> {
        // sortedBy is stable: lower weight comes first, and equal weights keep enqueue order.
        val all = pending.sortedBy { it.weight }
        // The queue is cleared after the sorted copy is made, so each message is returned once.
        pending.clear()
        return all
    }

    // Shows each queued message as a dialog after a 100 ms delay, stacked so the lowest weight is on top.
    fun showAll(fragmentManager: FragmentManager) {
        val tasks = drainPending()
        if (tasks.isEmpty()) return
        val dialogs = tasks.map { task ->
            BasicDeploymentDialog().apply { setMessage(task) }
        }
        // Every dialog gets the same 100 ms delay, not a staggered one.
        dialogs.asReversed().forEach { dialog ->
            TaskScheduler.postDelayed({ showDialog(dialog, fragmentManager) }, 100L)
        }
    }

    private fun showDialog(dialog: BasicDeploymentDialog, fragmentManager: FragmentManager) {
        dialog.show(fragmentManager)
    }

    // Posted on the event bus when a deployment message is enqueued.
    class DeploymentEvent(val type: Int) {
        companion object {
            fun post(type: Int) {
                EventBus.getDefault().post(DeploymentEvent(type))
            }
        }
    }
}
