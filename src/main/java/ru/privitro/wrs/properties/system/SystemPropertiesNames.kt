/*
 * Holds the string keys used to look up server-side system properties. They cover manual and
 * periodic tasks, mobile sync, reports, chat and analytics, geolocation distance, checklists,
 * forms and calendar. The object is marked deprecated in favour of the same-named object in the
 * Core module.
 */
package ru.privitro.wrs.properties.system

@Deprecated("Use SystemPropertiesNames from Core module")
object SystemPropertiesNames {

    /**
     * Every key is a const val, so its string is inlined into callers at compile time. A change
     * here reaches only code that is compiled again.
     */
    const val MTasksDeadlineEditing = "tasks.manual.enableDeadlineDateControl.forAuthor"

    /**
     * The constant names do not follow the key strings (MTasks stands for the tasks.manual
     * prefix), so a lookup matches only on the exact string value.
     */
    const val ShouldShowMTasks = "tasks.manual.show"
    const val ShouldShowMTasksAttachments = "tasks.manual.attachments.show"
    const val HidePeriodicTaskCreation = "tasks.periodic.hide"
    const val NeedCommentReturn = "tasks.manual.supervisor.comment.need"
    const val ChatApplicationId = "mobile.chat.id"
    const val AnalyticsUrl = "mobile.bi.url"

    const val AllowNewLatestChecklistsSync = "mobile.checklists.latest.sync"
    const val AllowNewSync = "mobile.tasks.sync.version"

    const val ShouldShowReports = "mobile.reports.shouldShow"

    const val AvailableDistanceForChecking = "mobile.geolocation.distance"

    const val AllowChangingAndRecoveryPassword = "mobile.tasks.password"

    /**
     * The checklist keys share the checklist prefix, including the two further below.
     */
    const val ChecklistDaysBeforeBegin = "checklist.daysBeforeBegin"
    const val ChecklistDefaultMinimalInterval = "checklist.defaultMinimalInterval"
    const val ShouldConsiderIntervalForChecklist = "checklist.check.interval"
    const val ChecklistDaysToBegin = "checklist.daysToBegin"
    const val ChecklistConsideringCoordinates = "checklist.consideringCoordinates"
    const val ChecklistConsideringCoordinatesForDM = "checklist.supervisingDirector.treatCoordinatesAsSupervisor"
    const val ChecklistPlanningProhibitMode = "checklist.enablePlanningDateControl"

    const val FormsEnabled = "forms.enabled"

    const val CalendarEnabled = "calendar.enabled"

    const val BeginPlaningPeriodDay = "checklist.beginPlaningPeriodDay"
    const val AllowMultipleCreationPerDay = "checklist.allowMultipleCreationPerDay"


}
