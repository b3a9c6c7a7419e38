/*
 * Creates a checklist from one template on a given date for each shop in a list, and reports how
 * many shops succeeded or failed. Shops go through createChecklist2 one at a time, and a failed
 * shop does not stop the loop; it only adds a line to the error report. If any shop succeeded, the
 * app is marked as needing a sync. If any shop failed, the counts and the per-shop lines are
 * raised together as one planning error for the callback.
 */
package ru.privitro.wrs.net;

import android.content.Context;

import java.util.List;

import retrofit.RetrofitError;

import ru.privitro.wrs.core.data.AppSettings;
import ru.privitro.wrs.core.model.Shop;
import ru.privitro.wrs.data.SystemPropertyRepo;
import ru.privitro.wrs.data.TemplateRepo;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.util.localization.LocalizationUtil;

public class CreateChecklistTask extends ANetTask {
    private final int year;
    private final int mon;
    private final int day;

    final private Long templateId;
    final private List<Shop> shops;

    /**
     * The constructor takes day, mon, year in that order, the reverse of the field declarations,
     * and passes them on in the same order to createChecklist2.
     */
    public CreateChecklistTask(Context context, NetCallback callback, Long templateId, List<Shop> shops,
                               int day, int mon, int year) {
        super(context);
        this.setCallback(callback);

        this.templateId = templateId;
        this.shops = shops;
        this.day = day;
        this.mon = mon;
        this.year = year;
    }

    @Override
    protected void backgrounTask() throws NetError, RetrofitError {
        StringBuilder sb = new StringBuilder();
        int succesful = 0;
        int unsuccesful = 0;

        for (Shop shop : shops) {
            NetError netError = createChecklist2(templateId, (int) shop.getId(), day, mon, year);

            if (netError.isOk) {
                succesful++;
                continue;
            }

            // errMsg is used below as a format string with two slots, filled with the template
            // name and the localized day count.
            String errMsg = netError.getLocalizedMessage(context, R.string.message_common_server_error);
            String errTName = TemplateRepo.INSTANCE.getTemplateNameById(templateId);

            Integer minimalInterval1 = SystemPropertyRepo.getIntegerProperty("checklist.defaultMinimalInterval");
            // A missing system property falls back to 0, so the message then shows zero days.
            int minimalInterval = minimalInterval1 == null ? 0 : minimalInterval1;

            String time = LocalizationUtil.getLocalizedPluralString(R.plurals.days, minimalInterval, minimalInterval);
            String error = String.format(errMsg, errTName, time);

            sb.append(shop.getLocality()).append(" ").append(shop.getSap()).append(": ").append(error).append("\n\n");

            unsuccesful++;
        }

        if (succesful > 0) {
            AppSettings.getInstance().setSyncRequired();
        }

        if (unsuccesful > 0) {
            // The counts go at the front of the report; for example, three shops with one failure
            // put the success line for 2 and the failure line for 1 above that shop's error.
            sb.insert(0,
                    LocalizationUtil.getLocalizedString(R.string.successful, succesful)
                            + "\n" +
                            LocalizationUtil.getLocalizedString(R.string.unsuccessful, unsuccesful)
                            + "\n\n");
            // Thrown even after partial success, so the sync flag set above stays set while the
            // caller still gets an error.
            throw new NetError(NetError.ERROR_PLANNING_CODE, sb.toString());
        }
    }

}
