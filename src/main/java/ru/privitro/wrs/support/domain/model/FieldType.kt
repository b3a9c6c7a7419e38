/*
 * Lists the field kinds the app recognises, each keyed by the schema type string that the
 * fieldType extensions compare against a schema's system and custom values.
 */
package ru.privitro.wrs.support.domain.model

enum class FieldType(val type: String) {

    SUMMARY("summary"),
    DESCRIPTION("description"),

    /**
     * Custom kinds use a namespaced plugin key, while SUMMARY, DESCRIPTION and ATTACHMENT use bare
     * system names.
     */
    TEXT_FIELD("com.atlassian.jira.plugin.system.customfieldtypes:textfield"),
    ATTACHMENT("attachment"),
    RADIO_BUTTON("com.atlassian.jira.plugin.system.customfieldtypes:radiobuttons"),
    SELECT("com.atlassian.jira.plugin.system.customfieldtypes:select"),
    CASCADING_SELECT("com.atlassian.jira.plugin.system.customfieldtypes:cascadingselect"),
    USER_PICKER("com.atlassian.jira.plugin.system.customfieldtypes:userpicker"),
    SQL_FEED("com.valiantys.jira.plugins.SQLFeed:nfeed-standard-customfield-type"),
    MULTI_SELECT("com.atlassian.jira.plugin.system.customfieldtypes:multiselect"),
    DATE_PICKER("com.atlassian.jira.plugin.system.customfieldtypes:datepicker"),

    /**
     * Fallback kind when no type string matches.
     */
    UNKNOWN("unknown");

    companion object {
        const val APP_VERSION_CUSTOM_FIELD_ID: Int = 10901
        const val CORRECT_SAP_CUSTOM_FIELD_ID: Int = 11818
    }

}
