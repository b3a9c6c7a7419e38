package ru.privitro.wrs.event;

/**
 * Asks to delete a checklist (server id, local id) after the user confirms.
 */
public class DeleteChecklist {
    public int serverId;
    public long _id;
    public String sapAndAddress;
    public String day;

    public DeleteChecklist(int serverId, long _id, String sapAndAddress, String day) {
        this.serverId = serverId;
        this._id = _id;
        this.sapAndAddress = sapAndAddress;
        this.day = day;
    }
}
