/*
 * Pulls the latest checklists of every shop that has local checklists in planning, editing or
 * finished state, and stores them in the history tables. sync does nothing unless the user is
 * authorized, and for a director it also needs full director rules. It blocks with blockingGet on
 * each request. For each shop it asks the server for the latest checklist ids, deletes stored
 * history checklists missing from that list, and passes the ids to handleIds. handleIds posts the
 * ids back to fetch full checklists and saves each checklist, its categories and their questions
 * with parent ids filled in.
 */
package ru.privitro.wrs.ui.history;

import io.reactivex.Completable;

import java.util.ArrayList;
import java.util.List;

import ru.privitro.wrs.core.data.AppSettings;
import ru.privitro.wrs.core.model.HistoryCategory;
import ru.privitro.wrs.core.model.HistoryChecklist;
import ru.privitro.wrs.core.model.HistoryQuestion;
import ru.privitro.wrs.core.net.State;
import ru.privitro.wrs.core.net.model.ChecklistIds;
import ru.privitro.wrs.data.ChecklistRepo;
import ru.privitro.wrs.data.HistoryCategoryRepo;
import ru.privitro.wrs.data.HistoryChecklistRepo;
import ru.privitro.wrs.data.HistoryQuestionRepo;
import ru.privitro.wrs.net.IRestApi;
import ru.privitro.wrs.net.wrs.net.RestApiClient;
import ru.privitro.wrs.properties.app.AppDefaults;
import ru.privitro.wrs.repository.LastChecklistSyncRepository;
import ru.privitro.wrs.util.Logger;

public class LastChecklistSync {
    public static void sync() {
        try {
            if (!AppSettings.getInstance().isAuthorized() ||
                    (AppSettings.getInstance().getIsDirector() && !AppDefaults.getInstance().isDirectorRulesIsFull())) {
                return;
            }
            ChecklistRepo checklistRepo = ChecklistRepo.INSTANCE;
            final List<String> statuses = new ArrayList<>();
            // Only shops that have local checklists in these three states get their history
            // synced.
            statuses.add(State.PLANNING.name());
            statuses.add(State.EDITING.name());
            statuses.add(State.FINISHED.name());

            // Blocks until the local query returns the shop ids.
            List<Long> shopIds = checklistRepo.getShopIdsForHistory(statuses).blockingGet(); //список shopId

            Logger.l("shopIds -> " + shopIds);

            // Without an API client there is nothing to request, so sync ends before touching any
            // shop.
            IRestApi api = RestApiClient.getApiInterface();
            if (api == null) {
                return;
            }

            for (Long shopId : shopIds) {
                //запрашиваем список
                LastChecklistSyncRepository interactor = new LastChecklistSyncRepository(api);
                List<Long> checklistIds;
                try {
                    checklistIds = interactor.getLatestChecklists(shopId).blockingGet();
                } catch (Exception e) {
                    // A failed request for one shop does not stop the others.
                    Logger.l(e);
                    continue;
                }

                // A null or empty reply leaves that shop's stored history untouched, so an empty
                // server answer never wipes it.
                if (checklistIds == null || checklistIds.size() == 0) {
                    //пришел пустой список, ничего не делаем
                    continue;
                }

                //дополнительно проверяем существующий список id в бд и если, каких-то нет, удаляем из бд
                List<Long> idsSavedInDB = HistoryChecklistRepo.INSTANCE.getLastChecklistsIdsByShop(shopId);

                // With nothing stored there is nothing to prune, so the ids go straight to
                // handleIds.
                if (idsSavedInDB == null || idsSavedInDB.isEmpty()) {
                   handleIds(checklistIds, shopId);
                    continue;
                }

                // Example: stored ids 1, 2, 3 and server ids 2, 3, 4 delete checklist 1; handleIds
                // then fetches 2, 3 and 4.
                for (Long id : idsSavedInDB) {
                    if (!checklistIds.contains(id)) {
                        HistoryChecklistRepo.INSTANCE.deleteHistoryChecklistBy(id);
                    }
                }

                handleIds(checklistIds, shopId);
            }
        } catch (Exception ex) {

            // Any other exception ends the loop, so the remaining shops are skipped.
            ex.printStackTrace();
        }
    }

    /**
     * Builds its own repository from RestApiClient; a failed request is logged and treated like an
     * empty reply, so nothing is saved for that shop.
     */
    public static void handleIds(List<Long> checklistIds, Long shopId) {
        ChecklistIds body = new ChecklistIds();
        body.setChecklistIds(checklistIds);

        LastChecklistSyncRepository interactor = new LastChecklistSyncRepository(RestApiClient.getApiInterface());

        List<HistoryChecklist> checklists = null;
        try {
            checklists = interactor.postChecklists(body).blockingGet();
        } catch (Exception e) {
            Logger.l(e);
        }
        if (checklists == null || checklists.size() == 0) {
            //пришел пустой список, ничего не делаем
            return;
        }
        for (HistoryChecklist item : checklists) {
            // The shop id is set locally before saving, because stored history is looked up by
            // shop.
            item.setShopId(shopId);

            // A failed save is only logged, and the loop goes on to the checklist's categories.
            HistoryChecklistRepo.INSTANCE.saveChecklistWithTemplate(item)
                    .subscribe(() -> {
                    }, error -> {
                        Logger.l(error.getMessage());
                    });
            if (item.getCategories() != null) {
                for (HistoryCategory category : item.getCategories()) {
                    // Each category is linked to its checklist's id before it is saved, and its
                    // questions get both the category and the checklist id.
                    category.setChecklistId(item.getId());

                    HistoryCategoryRepo.INSTANCE.saveCategory(category)
                            .subscribe(() -> {
                            }, error -> {
                                Logger.l(error.getMessage());
                            });
                    if (category.getQuestions() != null) {
                        for (HistoryQuestion question : category.getQuestions()) {
                            question.setCategoryId(category.getId());
                            question.setChecklistId(category.getChecklistId());
                        }
                        // mergeDelayError runs every question save and reports errors only after
                        // all of them have finished, so one failed question does not stop the
                        // others.
                        Completable completable = Completable.mergeDelayError(HistoryQuestionRepo.INSTANCE.saveQuestions(category.getQuestions()));

                        completable.subscribe(() -> {
                            //saved
                        }, error -> {
                            Logger.l(error.getLocalizedMessage());
                        });
                    }
                }
            }
        }
    }

}
