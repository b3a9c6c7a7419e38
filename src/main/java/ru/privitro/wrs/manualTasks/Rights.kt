package ru.privitro.wrs.manualTasks

/**
 * The levels a task may be created for, as the rights codes the create screens pass around.
 */
class Rights {
    enum class RightsEnum(val value: Int) {
        SHOP(1023),
        REGION(1024),
        DIVISION(1025),
        TASK_MANAGER(1026)
    }
}
