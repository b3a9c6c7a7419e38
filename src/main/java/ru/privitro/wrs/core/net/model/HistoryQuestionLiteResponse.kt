/*
 * Holds one checklist's history questions with its id and last-modified stamp, and flattens them
 * into HistoryQuestionLiteDb rows tagged with a template and shop the caller supplies.
 */
package ru.privitro.wrs.core.net.model

import ru.privitro.wrs.core.model.HistoryQuestion
import ru.privitro.wrs.core.model.HistoryQuestionLiteDb

data class HistoryQuestionLiteResponse(
  val checklistId: Long,
  val lastModified: Long,
  val questions: List<HistoryQuestion>?
) {
  companion object {
    @JvmStatic
    fun mapToHqLiteDb(response: HistoryQuestionLiteResponse, templateId: Long, shopId: Long): List<HistoryQuestionLiteDb> {
      val questionsList = mutableListOf<HistoryQuestionLiteDb>()
      // A missing question list, or a zero checklistId or lastModified, yields an empty list, so
      // no row is built with a zero id or stamp.
      if (response.questions != null && response.checklistId != 0L && response.lastModified != 0L) {
        response.questions.forEach {
          questionsList.add(
              HistoryQuestionLiteDb(
                  it.id,
                  response.checklistId,
                  response.lastModified,
                  templateId,
                  shopId,
                  it.acceptedByDirector,
                  it.change,
                  it.answer
                )
          )
        }
      }

      return questionsList
    }
  }
}
