/*
 * Drives the act input screens end to end. From an unsent act's first section it opens the photo
 * gallery of the task that requires a photo, takes a picture with the camera, and checks both the
 * gallery and the local database record. It then goes back to confirm the task row shows the
 * count, reopens the gallery and deletes the photo through the toolbar, waiting until the gallery
 * is empty and the stored count is zero. Each binding is taken anew from the fragment waited for
 * after a screen change, since an older binding would still point at the previous view.
 */
package ru.privitro.wrs.acceptanceacts

import android.view.View
import android.view.ViewGroup
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.KoinContextHandler
import ru.privitro.wrs.acceptanceacts.databinding.FragmentActInputTasksBinding
import ru.privitro.wrs.acceptanceacts.databinding.FragmentPhotoGalleryInputBinding
import ru.privitro.wrs.acceptanceacts.databinding.ItemActInputTaskBinding
import ru.privitro.wrs.acceptanceacts.domain.modules.DatabaseModule
import ru.privitro.wrs.acceptanceacts.ui.actinput.inputphotogallery.InputPhotoGalleryFragment
import ru.privitro.wrs.acceptanceacts.ui.actinput.tasks.ActInputTasksFragment

/** A task's photo taken with the camera, kept scaled on the device, shown, then deleted. */
class AttachPhotoTest : ActsScreenTest() {

    /**
     * Counts the gallery thumbnails by walking from the ScrollGalleryView's second child down to
     * its first child, the container holding one view per photo. The count depends on that inner
     * view layout.
     */
    private fun thumbnails(gallery: FragmentPhotoGalleryInputBinding) =
        ((gallery.scrollGalleryView.getChildAt(1) as ViewGroup).getChildAt(0) as ViewGroup).childCount

    @Test
    fun attachTaskPhotoWithCamera() {
        val input = openUnsentAct()
        rows(input.recyclerView)[0].performClick()
        var tasks = FragmentActInputTasksBinding.bind(waitFor<ActInputTasksFragment>().requireView())
        waitUntil("two tasks") { tasks.recyclerView.adapter?.itemCount == 2 }
        val sign = ItemActInputTaskBinding.bind(rows(tasks.recyclerView)[0])
        assertEquals(View.VISIBLE, sign.taskPhotoButtonRequired.visibility)
        sign.taskPhotoButtonRequired.performClick()

        var gallery = FragmentPhotoGalleryInputBinding.bind(waitFor<InputPhotoGalleryFragment>().requireView())
        waitUntil("no photos yet") { gallery.emptyLayout.visibility == View.VISIBLE }
        gallery.addButton.performClick()
        takePhotoWithCamera()

        gallery = FragmentPhotoGalleryInputBinding.bind(waitFor<InputPhotoGalleryFragment>().requireView())
        waitUntil("one photo") { thumbnails(gallery) == 1 }
        val local = KoinContextHandler.get().get<DatabaseModule>()
        // single() fails unless exactly one photo is stored for these keys, so a second saved copy
        // of the camera result would fail the test here.
        val photo = runBlocking { local.getTaskPhotos("act-1002", "1", 11) }.single()
        assertTrue(photo.filePath.endsWith(".jpg") && File(photo.filePath).length() > 0)
        assertEquals(1L, runBlocking { local.getActTask("act-1002", "1", 11) }.photoCount)

        activity.onBackPressedDispatcher.onBackPressed()
        tasks = FragmentActInputTasksBinding.bind(waitFor<ActInputTasksFragment>().requireView())
        waitUntil("the photo counted on the task") {
            ItemActInputTaskBinding.bind(rows(tasks.recyclerView)[0]).taskPhotoButton.text.startsWith("1 ")
        }

        // delete it again (toolbar action of the gallery)
        ItemActInputTaskBinding.bind(rows(tasks.recyclerView)[0]).taskPhotoButton.performClick()
        gallery = FragmentPhotoGalleryInputBinding.bind(waitFor<InputPhotoGalleryFragment>().requireView())
        waitUntil("one photo") { thumbnails(gallery) == 1 }
        // The first toolbar menu item is taken to be the delete action; it is fired by its id
        // through the menu rather than by clicking a view.
        gallery.materialToolbar.menu.getItem(0).let { gallery.materialToolbar.menu.performIdentifierAction(it.itemId, 0) }
        waitUntil("no photos, none counted") {
            gallery.emptyLayout.visibility == View.VISIBLE && runBlocking { local.getActTask("act-1002", "1", 11) }.photoCount == 0L
        }
    }
}
