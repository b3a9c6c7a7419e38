/*
 * Lists the executor levels; each constant except NOT_MATTER returns a one-element list holding
 * just itself, while NOT_MATTER returns null.
 */
package ru.privitro.wrs.manualTasks.tasks

enum class ExecutorLevel {
    NOT_MATTER {
        override fun getSelectionList(): List<ExecutorLevel>? {
            return null
        }
    },
    COMPANY {
        override fun getSelectionList(): List<ExecutorLevel>? {
            return listOf(COMPANY)
        }
    },
    DIVISION {
        override fun getSelectionList(): List<ExecutorLevel>? {
            return listOf(DIVISION)
        }
    },
    REGION {
        override fun getSelectionList(): List<ExecutorLevel>? {
            return listOf(REGION)
        }
    },
    SHOP {
        override fun getSelectionList(): List<ExecutorLevel>? {
            return listOf(SHOP)
        }
    };

    abstract fun getSelectionList(): List<ExecutorLevel>?

    fun getAsLevelsList(): List<String>? {
        // Maps the selection to enum names, so SHOP gives ["SHOP"]; the ?. call passes
        // NOT_MATTER's null through unchanged.
        return getSelectionList()?.map { it.toString() }
    }
}
