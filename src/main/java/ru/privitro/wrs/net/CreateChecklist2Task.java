/*
 * Creates one checklist from a template for each listed shop, all due on the same day, and keeps
 * going past failures. createChecklist2 returns a NetError for each shop; failures are collected
 * into a text summary, and any success marks a sync as required. Any failure ends the task by
 * throwing a planning_summary NetError, so the callback gets onFailure even when some checklists
 * were created. An empty shop list makes no calls and succeeds.
 */
package ru.privitro.wrs.net;

import android.content.Context;

import java.util.List;

import retrofit.RetrofitError;

import ru.privitro.wrs.core.data.AppSettings;
import ru.privitro.wrs.core.net.model.Shop2;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.util.localization.LocalizationUtil;

public class CreateChecklist2Task extends ANetTask {
    private final List<Shop2> shops;
    private final Long templateId;

    private final int day, mon, year;


    public CreateChecklist2Task(Context context, NetCallback callback, Long templateId, List<Shop2> shops, int day, int mon, int year) {
        super(context);

        setCallback(callback);
        this.templateId = templateId;
        this.shops = shops;

        this.day = day;
        this.mon = mon;
        this.year = year;
    }

    @Override
    protected void backgrounTask() throws NetError, RetrofitError {
        int successChecklist = 0;
        int notSuccessChecklist = 0;
        StringBuilder builder = new StringBuilder();
        for (Shop2 shop : shops) {
            final NetError error = createChecklist2(templateId, shop.getId(), day, mon, year);
            if (!error.isOk) {
                // Each failed shop adds its locality, its getSap value and its error message,
                // falling back to the common server error text.
                builder.append(shop.getLocality()).append(" ").append(shop.getSap()).append(": ").append(error.getLocalizedMessage(context, R.string.message_common_server_error)).append("\n\n");
                notSuccessChecklist++;
            } else {
                successChecklist++;
            }
        }
        if (successChecklist > 0) {
            AppSettings.getInstance().setSyncRequired();
        }
        if (notSuccessChecklist > 0) {
            // For example, with three shops and one failure, the message starts with the
            // successful line for 2 and the unsuccessful line for 1, followed by the failed shop's
            // entry.
            builder.insert(0, LocalizationUtil.getLocalizedString(R.string.successful, successChecklist) + "\n" + LocalizationUtil.getLocalizedString(R.string.unsuccessful, notSuccessChecklist) + "\n\n");
            throw new NetError("planning_summary", builder.toString());
        }
    }
}
