/*
 * Opens the acts list from the main screen's tile, picks the second row and checks the details
 * screen filled from the server's act data: an info row, a section row and two task rows. The task
 * that has photos opens the gallery. Its thumbnails must be loaded as bitmaps from the photo paths
 * served by the stub server.
 */
package ru.privitro.wrs.acceptanceacts

import android.graphics.drawable.BitmapDrawable
import android.view.ViewGroup
import android.widget.ImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import ru.privitro.stub.Images
import ru.privitro.wrs.acceptanceacts.databinding.FragmentActDetailsBinding
import ru.privitro.wrs.acceptanceacts.databinding.FragmentActListBinding
import ru.privitro.wrs.acceptanceacts.databinding.FragmentPhotoGalleryBinding
import ru.privitro.wrs.acceptanceacts.databinding.ItemActInfoBinding
import ru.privitro.wrs.acceptanceacts.databinding.ItemActInfoTaskBinding
import ru.privitro.wrs.acceptanceacts.ui.actdetails.ActDetailsFragment
import ru.privitro.wrs.acceptanceacts.ui.list.ListFragment
import ru.privitro.wrs.acceptanceacts.ui.photogallery.PhotoGalleryFragment

/** A submitted act's details (shop, dates, tasks with results) and a task's photos, from the main screen's tile. */
class ViewActTest : ActsScreenTest() {

    @Test
    fun viewSubmittedActAndItsPhotos() {
        openActsFromTile()
        val list = FragmentActListBinding.bind(waitFor<ListFragment>().requireView())
        waitUntil("acts") { list.recyclerView.adapter?.itemCount == 3 }
        rows(list.recyclerView)[1].performClick() // 1001, accepted

        val details = FragmentActDetailsBinding.bind(waitFor<ActDetailsFragment>().requireView())
        // Four rows: the info item at 0, the section at 1, then the tasks at 2 and 3.
        waitUntil("info, a section and its two tasks") { details.recyclerView.adapter?.itemCount == 4 }
        assertNotNull(server.last("GET", "/api/inspectionAct/acts/act-1001"))
        val rows = rows(details.recyclerView)
        val info = ItemActInfoBinding.bind(rows[0])
        assertEquals("Открытие магазина 1001", info.infoName.text.toString())
        assertEquals("Москва, ул. Ленина, 1", info.infoAddress.text.toString().substringAfter(": "))
        assertEquals("03.12.2026", info.infoFactOpening.text.toString().substringAfter(": "))
        val width = ItemActInfoTaskBinding.bind(rows[3])
        assertEquals("1.2: Ширина входа, см", width.taskName.text.toString())
        assertEquals("-10", width.taskVariation.text.toString().substringAfter(": "))
        // The width task has no photos, so its photo button is gone; the sign task at row 2 has a
        // photo button that opens the gallery.
        assertEquals(ViewGroup.GONE, width.taskPhotoButton.visibility)

        ItemActInfoTaskBinding.bind(rows[2]).taskPhotoButton.performClick()
        val gallery = FragmentPhotoGalleryBinding.bind(waitFor<PhotoGalleryFragment>().requireView())
        // Same view path as in the input gallery: the second child of the scroll gallery holds a
        // container whose first child has one view per photo.
        val thumbnails = ((gallery.scrollGalleryView.getChildAt(1) as ViewGroup).getChildAt(0) as ViewGroup)
        assertEquals(2, thumbnails.childCount)
        // drawn from the bytes the server serves at the photos' addresses (the seed's plain pictures)
        waitUntil("both photos loaded") { (0..1).all { (thumbnails.getChildAt(it) as ImageView).drawable is BitmapDrawable } }
        for (i in 0..1) {
            // Each photo must have been fetched by its own request; the dots are escaped because
            // the path is matched as a pattern.
            assertNotNull(server.last("GET", "/api/inspectionAct/acts/act-1001/task/11/photos/sign-${i + 1}\\.jpg"))
            val bitmap = ((thumbnails.getChildAt(i) as ImageView).drawable as BitmapDrawable).bitmap
            // Masking with 0xFFFFFF drops the alpha byte, so only the RGB value of the top-left
            // pixel is compared with Images.COLOUR.
            assertEquals(Images.COLOUR, bitmap.getPixel(0, 0) and 0xFFFFFF)
        }
    }
}
