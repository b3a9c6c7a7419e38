/*
 * Lists previous-check responses, each bound by a QuestionPrevCheckViewHolder that gets the author
 * and executor photo listeners. setData replaces the whole list. loadAuthorPhotos and
 * loadExecutorPhotos later put photo urls into the item whose checklistId matches and redraw only
 * that row.
 */
package ru.privitro.wrs.ui.category.questionPrevCheck

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.privitro.wrs.core.net.model.QuestionPrevCheckResponse
import ru.privitro.wrs.net.wrs.net.GlideRequests

class QuestionPrevCheckAdapter(private val glide: GlideRequests, private val authorPhotoListener: ((Int, List<String>) -> Unit)? = null, private val executorPhotoListener: ((Int, List<String>) -> Unit)? = null)
    : RecyclerView.Adapter<QuestionPrevCheckViewHolder>() {

    private var items = arrayListOf<QuestionPrevCheckResponse>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionPrevCheckViewHolder =
            QuestionPrevCheckViewHolder.create(parent, glide, authorPhotoListener, executorPhotoListener)

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: QuestionPrevCheckViewHolder, position: Int) =
            holder.bind(items[position])

    fun setData(data: List<QuestionPrevCheckResponse>) {
        with(items) {
            clear()
            addAll(data)
        }
        notifyDataSetChanged()
    }

    fun loadAuthorPhotos(checkListId: Long, urls: List<String>) {
        // indexOfFirst returns -1 when no item has this id, and items[-1] then throws. Callers
        // must pass only ids from the data last given to setData.
        val position = items.indexOfFirst { it.checklistId == checkListId }
        // This writes into the response object that setData received, because addAll copies
        // references, not objects.
        items[position].question.photosAuthor = urls
        notifyItemChanged(position)
    }

    fun loadExecutorPhotos(checkListId: Long, urls: List<String>) {
        val position = items.indexOfFirst { it.checklistId == checkListId }
        items[position].question.photosExecutor = urls
        notifyItemChanged(position)
    }

}
