/*
 * Immutable scheduler entry implementing `SchedulerCommon.IDayEvent`. All values are fixed in the
 * constructor and read back through getters.
 */
package ru.privitro.wrs.ui.scheduler;

public class DayEvent implements SchedulerCommon.IDayEvent {
    private long id;
    private String name;
    private DayEventType type;
    /**
     * Epoch-style milliseconds, matching the other long timestamps in the scheduler.
     */
    private long date;
    private String internalType;
    /**
     * Boxed so that an event can have no shop. `DayEventAdapter` then groups it under header id 0.
     */
    private Long shopId;
    private String shopName;

    public DayEvent(long id, String name, DayEventType type, long date, String internalType,
                    Long shopId, String shopName) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.date = date;
        this.internalType = internalType;
        this.shopId = shopId;
        this.shopName = shopName;
    }

    public DayEventType getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public long getId() {
        return id;
    }

    public long getDate() {
        return date;
    }

    @Override
    public String getInternalType() {
        return internalType;
    }

    @Override
    public Long getShopId() {
        return shopId;
    }

    @Override
    public String getShopName() {
        return shopName;
    }
}
