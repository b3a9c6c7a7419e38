/*
 * Holds the charts screen state, namely the selected checklist and shop indexes, the date range
 * and the loaded checklist grades, process grades and shops, and carries it through a Parcel for
 * saved instance state. The three lists travel as Serializable values after the primitive fields.
 * getCurrentShop and getCurrentChecklistTemplate turn the selected indexes into ids.
 */
package ru.privitro.wrs.ui.charts;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import ru.privitro.wrs.core.model.Shop;
import ru.privitro.wrs.core.net.ProcessGrade;
import ru.privitro.wrs.core.net.model.ChecklistGrade;

public class ChartsModel implements Parcelable {
    public static final String CHARTS_MODEL = "CHARTS_MODEL";

    /**
     * Indexes start at 0, so the first shop and the first checklist grade are selected until
     * changed.
     */
    private int selectedChecklist = 0;
    private long fromDate;
    private long toDate;
    private int selectedShop = 0;

    private ArrayList<ChecklistGrade> checklistGrades;
    private ArrayList<ProcessGrade> processGrades;
    private ArrayList<Shop> shops;

    public ChartsModel() {

    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them; the list casts are
     * unchecked and a list written as null reads back as null.
     */
    protected ChartsModel(Parcel in) {
        selectedChecklist = in.readInt();
        fromDate = in.readLong();
        toDate = in.readLong();
        selectedShop = in.readInt();
        checklistGrades = (ArrayList<ChecklistGrade>) in.readSerializable();
        processGrades = (ArrayList<ProcessGrade>) in.readSerializable();
        shops = (ArrayList<Shop>) in.readSerializable();
    }

    /**
     * The write order here is the contract the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(selectedChecklist);
        dest.writeLong(fromDate);
        dest.writeLong(toDate);
        dest.writeInt(selectedShop);
        dest.writeSerializable(checklistGrades);
        dest.writeSerializable(processGrades);
        dest.writeSerializable(shops);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChartsModel> CREATOR = new Creator<ChartsModel>() {
        @Override
        public ChartsModel createFromParcel(Parcel in) {
            return new ChartsModel(in);
        }

        @Override
        public ChartsModel[] newArray(int size) {
            return new ChartsModel[size];
        }
    };

    public int getSelectedChecklist() {
        return selectedChecklist;
    }

    public void setSelectedChecklist(int selectedChecklist) {
        this.selectedChecklist = selectedChecklist;
    }

    public long getFromDate() {
        return fromDate;
    }

    public void setFromDate(long fromDate) {
        this.fromDate = fromDate;
    }

    public long getToDate() {
        return toDate;
    }

    public void setToDate(long toDate) {
        this.toDate = toDate;
    }

    public int getSelectedShop() {
        return selectedShop;
    }

    public void setSelectedShop(int selectedShop) {
        this.selectedShop = selectedShop;
    }

    public ArrayList<ChecklistGrade> getChecklistGrades() {
        return checklistGrades;
    }

    public void setChecklistGrades(ArrayList<ChecklistGrade> checklistGrades) {
        this.checklistGrades = checklistGrades;
    }

    public ArrayList<ProcessGrade> getProcessGrades() {
        return processGrades;
    }

    public void setProcessGrades(ArrayList<ProcessGrade> processGrades) {
        this.processGrades = processGrades;
    }


    public ArrayList<Shop> getShops() {
        return shops;
    }

    public void setShops(ArrayList<Shop> shops) {
        this.shops = shops;
    }

    /**
     * Needs shops set and selectedShop in range; with selectedShop 2 the list must hold at least 3
     * shops, otherwise get throws.
     */
    public Long getCurrentShop() {
        return shops.get(selectedShop).getId();
    }

    /**
     * Same rule for checklist grades: checklistGrades must be set and selectedChecklist must be a
     * valid index into it.
     */
    public Long getCurrentChecklistTemplate() {
        return checklistGrades.get(selectedChecklist).getTemplateId();
    }
}
