/*
 * Turns an Android layout resource id plus an inflated root view into the matching data binding
 * object, and turns view tags and binding-variable ids back into layout ids and names.
 * getDataBinder maps the resource id to an internal number from 1 to 63 through
 * INTERNAL_LAYOUT_ID_LOOKUP. A switch then compares the root view's tag with each variant's tag
 * string and constructs that variant's binding class. Numbers above 50 go through
 * internalGetViewDataBinding1, so the two switches together must cover all 63. getLayoutId and
 * convertBrIdToString read two nested holder classes whose tables fill on first use.
 */
package ru.privitro.wrs.lib;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ru.privitro.wrs.lib.databinding.ActivityChecklistsBindingImpl;
import ru.privitro.wrs.lib.databinding.ChecklistTabPhotoGalleryBindingImpl;
import ru.privitro.wrs.lib.databinding.FragmentApproveByDirBindingImpl;
import ru.privitro.wrs.lib.databinding.FragmentAttachmentBindingImpl;
import ru.privitro.wrs.lib.databinding.FragmentAuthBindingImpl;
import ru.privitro.wrs.lib.databinding.FragmentAuthBindingLandImpl;
import ru.privitro.wrs.lib.databinding.FragmentCategoryBindingImpl;
import ru.privitro.wrs.lib.databinding.FragmentChecklistBindingImpl;
import ru.privitro.wrs.lib.databinding.FragmentChecklists2BindingImpl;
import ru.privitro.wrs.lib.databinding.FragmentChecklistsBindingImpl;
import ru.privitro.wrs.lib.databinding.FragmentChildTasksBindingImpl;
import ru.privitro.wrs.lib.databinding.FragmentChildTasksFilterBindingImpl;
import ru.privitro.wrs.lib.databinding.FragmentCreateBindingImpl;
import ru.privitro.wrs.lib.databinding.FragmentCreateManualTaskBindingImpl;
import ru.privitro.wrs.lib.databinding.FragmentCreateManualTaskBindingSw600dpImpl;
import ru.privitro.wrs.lib.databinding.FragmentHelpBindingImpl;
import ru.privitro.wrs.lib.databinding.FragmentHistoryAttachmentBindingImpl;
import ru.privitro.wrs.lib.databinding.FragmentIncidentsWebBindingImpl;
import ru.privitro.wrs.lib.databinding.FragmentManualTaskOneBindingImpl;
import ru.privitro.wrs.lib.databinding.FragmentManualTasksBindingImpl;
import ru.privitro.wrs.lib.databinding.FragmentMtAttachmentsBindingImpl;
import ru.privitro.wrs.lib.databinding.FragmentOneHistoryPhotoBindingImpl;
import ru.privitro.wrs.lib.databinding.FragmentOneMtPhotoBindingImpl;
import ru.privitro.wrs.lib.databinding.FragmentOnePhotoBindingImpl;
import ru.privitro.wrs.lib.databinding.FragmentOneTaskPhotoBindingImpl;
import ru.privitro.wrs.lib.databinding.FragmentOneWeekBindingImpl;
import ru.privitro.wrs.lib.databinding.FragmentParentTasksFilterBindingImpl;
import ru.privitro.wrs.lib.databinding.FragmentPhotoBindingImpl;
import ru.privitro.wrs.lib.databinding.FragmentPortfelWebviewBindingImpl;
import ru.privitro.wrs.lib.databinding.FragmentPreparedAttachmentsBindingImpl;
import ru.privitro.wrs.lib.databinding.FragmentSchedulerBindingImpl;
import ru.privitro.wrs.lib.databinding.FragmentSelectResponsibleBindingImpl;
import ru.privitro.wrs.lib.databinding.FragmentShopListBindingImpl;
import ru.privitro.wrs.lib.databinding.FragmentShopListSearchBindingImpl;
import ru.privitro.wrs.lib.databinding.FragmentShopsBindingImpl;
import ru.privitro.wrs.lib.databinding.FragmentTabPhotoGalleryBindingImpl;
import ru.privitro.wrs.lib.databinding.FragmentTabPhotoMixedGalleryBindingImpl;
import ru.privitro.wrs.lib.databinding.FragmentTaskOneBindingImpl;
import ru.privitro.wrs.lib.databinding.FragmentTasksListBindingImpl;
import ru.privitro.wrs.lib.databinding.ItemCategoryBindingImpl;
import ru.privitro.wrs.lib.databinding.ItemCategoryBindingSw600dpImpl;
import ru.privitro.wrs.lib.databinding.ItemChecklistBindingImpl;
import ru.privitro.wrs.lib.databinding.ItemChecklistBindingSw600dpImpl;
import ru.privitro.wrs.lib.databinding.ItemChecklistHistoryBindingImpl;
import ru.privitro.wrs.lib.databinding.ItemChildTaskBindingImpl;
import ru.privitro.wrs.lib.databinding.ItemChildTaskBindingSw600dpImpl;
import ru.privitro.wrs.lib.databinding.ItemDayEventBindingImpl;
import ru.privitro.wrs.lib.databinding.ItemDayOfWeekBindingImpl;
import ru.privitro.wrs.lib.databinding.ItemGalleryBindingImpl;
import ru.privitro.wrs.lib.databinding.ItemGalleryTitleBindingImpl;
import ru.privitro.wrs.lib.databinding.ItemGonextBindingImpl;
import ru.privitro.wrs.lib.databinding.ItemHistoryGalleryBindingImpl;
import ru.privitro.wrs.lib.databinding.ItemManualTaskBindingImpl;
import ru.privitro.wrs.lib.databinding.ItemManualTaskBindingSw600dpImpl;
import ru.privitro.wrs.lib.databinding.ItemMessageBindingImpl;
import ru.privitro.wrs.lib.databinding.ItemMtFileBindingImpl;
import ru.privitro.wrs.lib.databinding.ItemMtImageBindingImpl;
import ru.privitro.wrs.lib.databinding.ItemPhotoBindingImpl;
import ru.privitro.wrs.lib.databinding.ItemQuestion2BindingImpl;
import ru.privitro.wrs.lib.databinding.ItemQuestion2HistoryBindingImpl;
import ru.privitro.wrs.lib.databinding.ItemQuestionBindingImpl;
import ru.privitro.wrs.lib.databinding.ItemQuestionBindingSw600dpImpl;
import ru.privitro.wrs.lib.databinding.ItemQuestionBindingSw720dpImpl;
import ru.privitro.wrs.lib.databinding.ItemQuestionCategoryBindingImpl;
import ru.privitro.wrs.lib.databinding.ItemQuestionCategoryBindingSw600dpImpl;
import ru.privitro.wrs.lib.databinding.ItemQuestionHistoryBindingImpl;
import ru.privitro.wrs.lib.databinding.ItemQuestionHistoryBindingSw600dpImpl;
import ru.privitro.wrs.lib.databinding.ItemQuestionHistoryBindingSw720dpImpl;
import ru.privitro.wrs.lib.databinding.ItemShop2BindingImpl;
import ru.privitro.wrs.lib.databinding.ItemShop3BindingImpl;
import ru.privitro.wrs.lib.databinding.ItemShopHistoryBindingImpl;
import ru.privitro.wrs.lib.databinding.ItemSyncButtonBindingImpl;
import ru.privitro.wrs.lib.databinding.ItemTailBindingImpl;
import ru.privitro.wrs.lib.databinding.ItemTodaySwitchBindingImpl;

/**
 * Holds no instance fields: every table is static and filled once during class initialization, so
 * separate instances of this mapper give identical answers and share the same lookups.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers start at 1, never 0, because SparseIntArray.get returns 0 for a missing key
   * and getDataBinder treats any value not above 0 as a layout outside this mapper.
   */
  private static final int LAYOUT_ACTIVITYCHECKLISTS = 1;

  private static final int LAYOUT_CHECKLISTTABPHOTOGALLERY = 2;

  /**
   * The numbers follow the alphabetical order of the layout names, one per layout and not one per
   * variant; the lookups only need each number to be distinct, positive and covered by a case in
   * one of the two switches.
   */
  private static final int LAYOUT_FRAGMENTAPPROVEBYDIR = 3;

  private static final int LAYOUT_FRAGMENTATTACHMENT = 4;

  /**
   * fragment_auth is the only layout here with a landscape variant; both variants share this
   * number, and the case for 5 tells them apart by the root view's tag.
   */
  private static final int LAYOUT_FRAGMENTAUTH = 5;

  private static final int LAYOUT_FRAGMENTCATEGORY = 6;

  private static final int LAYOUT_FRAGMENTCHECKLIST = 7;

  private static final int LAYOUT_FRAGMENTCHECKLISTS = 8;

  private static final int LAYOUT_FRAGMENTCHECKLISTS2 = 9;

  private static final int LAYOUT_FRAGMENTCHILDTASKS = 10;

  private static final int LAYOUT_FRAGMENTCHILDTASKSFILTER = 11;

  private static final int LAYOUT_FRAGMENTCREATE = 12;

  /**
   * Number 13 covers two variants, the default layout and the sw600dp one, each with its own
   * binding class chosen by tag in the case for this number.
   */
  private static final int LAYOUT_FRAGMENTCREATEMANUALTASK = 13;

  private static final int LAYOUT_FRAGMENTHELP = 14;

  private static final int LAYOUT_FRAGMENTHISTORYATTACHMENT = 15;

  private static final int LAYOUT_FRAGMENTINCIDENTSWEB = 16;

  private static final int LAYOUT_FRAGMENTMANUALTASKONE = 17;

  private static final int LAYOUT_FRAGMENTMANUALTASKS = 18;

  private static final int LAYOUT_FRAGMENTMTATTACHMENTS = 19;

  private static final int LAYOUT_FRAGMENTONEHISTORYPHOTO = 20;

  private static final int LAYOUT_FRAGMENTONEMTPHOTO = 21;

  private static final int LAYOUT_FRAGMENTONEPHOTO = 22;

  private static final int LAYOUT_FRAGMENTONETASKPHOTO = 23;

  private static final int LAYOUT_FRAGMENTONEWEEK = 24;

  private static final int LAYOUT_FRAGMENTPARENTTASKSFILTER = 25;

  private static final int LAYOUT_FRAGMENTPHOTO = 26;

  private static final int LAYOUT_FRAGMENTPORTFELWEBVIEW = 27;

  private static final int LAYOUT_FRAGMENTPREPAREDATTACHMENTS = 28;

  private static final int LAYOUT_FRAGMENTSCHEDULER = 29;

  private static final int LAYOUT_FRAGMENTSELECTRESPONSIBLE = 30;

  private static final int LAYOUT_FRAGMENTSHOPLIST = 31;

  private static final int LAYOUT_FRAGMENTSHOPLISTSEARCH = 32;

  private static final int LAYOUT_FRAGMENTSHOPS = 33;

  private static final int LAYOUT_FRAGMENTTABPHOTOGALLERY = 34;

  private static final int LAYOUT_FRAGMENTTABPHOTOMIXEDGALLERY = 35;

  private static final int LAYOUT_FRAGMENTTASKONE = 36;

  private static final int LAYOUT_FRAGMENTTASKSLIST = 37;

  /**
   * Item layouts run from 38 to 63. Five of them, item_category, item_checklist, item_child_task,
   * item_manual_task and item_question_category, have both a default and an sw600dp variant.
   */
  private static final int LAYOUT_ITEMCATEGORY = 38;

  private static final int LAYOUT_ITEMCHECKLIST = 39;

  private static final int LAYOUT_ITEMCHECKLISTHISTORY = 40;

  private static final int LAYOUT_ITEMCHILDTASK = 41;

  private static final int LAYOUT_ITEMDAYEVENT = 42;

  private static final int LAYOUT_ITEMDAYOFWEEK = 43;

  private static final int LAYOUT_ITEMGALLERY = 44;

  private static final int LAYOUT_ITEMGALLERYTITLE = 45;

  private static final int LAYOUT_ITEMGONEXT = 46;

  private static final int LAYOUT_ITEMHISTORYGALLERY = 47;

  private static final int LAYOUT_ITEMMANUALTASK = 48;

  private static final int LAYOUT_ITEMMESSAGE = 49;

  /**
   * 50 is the highest number with a case in getDataBinder's own switch; numbers from 51 on reach
   * internalGetViewDataBinding1 through the default branch.
   */
  private static final int LAYOUT_ITEMMTFILE = 50;

  /**
   * 51 is the first number whose case sits in internalGetViewDataBinding1 rather than in the first
   * switch.
   */
  private static final int LAYOUT_ITEMMTIMAGE = 51;

  private static final int LAYOUT_ITEMPHOTO = 52;

  /**
   * Number 53 has three variants, default, sw600dp and sw720dp, each with its own binding class.
   */
  private static final int LAYOUT_ITEMQUESTION = 53;

  private static final int LAYOUT_ITEMQUESTION2 = 54;

  private static final int LAYOUT_ITEMQUESTION2HISTORY = 55;

  private static final int LAYOUT_ITEMQUESTIONCATEGORY = 56;

  /**
   * Number 57 also has three variants, in the same three resource folders as number 53.
   */
  private static final int LAYOUT_ITEMQUESTIONHISTORY = 57;

  private static final int LAYOUT_ITEMSHOP2 = 58;

  private static final int LAYOUT_ITEMSHOP3 = 59;

  private static final int LAYOUT_ITEMSHOPHISTORY = 60;

  private static final int LAYOUT_ITEMSYNCBUTTON = 61;

  private static final int LAYOUT_ITEMTAIL = 62;

  /**
   * 63 is the highest number, equal to the count of layouts and to the initial capacity given to
   * INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static final int LAYOUT_ITEMTODAYSWITCH = 63;

  /**
   * Keys are R.layout resource ids and values are the internal numbers above. SparseIntArray keeps
   * keys sorted and finds them by binary search, and a capacity of 63 holds one entry per layout
   * without growing.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(63);

  static {
    // Runs once at class initialization, before any method can read the table. Each layout gets
    // one put under its shared resource id, so its variants are told apart only later, by tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_checklists, LAYOUT_ACTIVITYCHECKLISTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checklist_tab_photo_gallery, LAYOUT_CHECKLISTTABPHOTOGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_approve_by_dir, LAYOUT_FRAGMENTAPPROVEBYDIR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_attachment, LAYOUT_FRAGMENTATTACHMENT);
    // fragment_auth has only one entry even though it has two variants: both are inflated from the
    // same R.layout id, so the number 5 alone cannot choose between FragmentAuthBindingImpl and
    // FragmentAuthBindingLandImpl.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_auth, LAYOUT_FRAGMENTAUTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_category, LAYOUT_FRAGMENTCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_checklist, LAYOUT_FRAGMENTCHECKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_checklists, LAYOUT_FRAGMENTCHECKLISTS);
    // A digit in a layout name, as in fragment_checklists_2, stays in both the resource id and the
    // tag, which gives "layout/fragment_checklists_2_0" with the _0 suffix after it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_checklists_2, LAYOUT_FRAGMENTCHECKLISTS2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_child_tasks, LAYOUT_FRAGMENTCHILDTASKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_child_tasks_filter, LAYOUT_FRAGMENTCHILDTASKSFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_create, LAYOUT_FRAGMENTCREATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_create_manual_task, LAYOUT_FRAGMENTCREATEMANUALTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_help, LAYOUT_FRAGMENTHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_history_attachment, LAYOUT_FRAGMENTHISTORYATTACHMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_incidents_web, LAYOUT_FRAGMENTINCIDENTSWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_manual_task_one, LAYOUT_FRAGMENTMANUALTASKONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_manual_tasks, LAYOUT_FRAGMENTMANUALTASKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mt_attachments, LAYOUT_FRAGMENTMTATTACHMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_one_history_photo, LAYOUT_FRAGMENTONEHISTORYPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_one_mt_photo, LAYOUT_FRAGMENTONEMTPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_one_photo, LAYOUT_FRAGMENTONEPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_one_task_photo, LAYOUT_FRAGMENTONETASKPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_one_week, LAYOUT_FRAGMENTONEWEEK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_parent_tasks_filter, LAYOUT_FRAGMENTPARENTTASKSFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_photo, LAYOUT_FRAGMENTPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_portfel_webview, LAYOUT_FRAGMENTPORTFELWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_prepared_attachments, LAYOUT_FRAGMENTPREPAREDATTACHMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scheduler, LAYOUT_FRAGMENTSCHEDULER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_responsible, LAYOUT_FRAGMENTSELECTRESPONSIBLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_shop_list, LAYOUT_FRAGMENTSHOPLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_shop_list_search, LAYOUT_FRAGMENTSHOPLISTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_shops, LAYOUT_FRAGMENTSHOPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tab_photo_gallery, LAYOUT_FRAGMENTTABPHOTOGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tab_photo_mixed_gallery, LAYOUT_FRAGMENTTABPHOTOMIXEDGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_task_one, LAYOUT_FRAGMENTTASKONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tasks_list, LAYOUT_FRAGMENTTASKSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_category, LAYOUT_ITEMCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_checklist, LAYOUT_ITEMCHECKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_checklist_history, LAYOUT_ITEMCHECKLISTHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_child_task, LAYOUT_ITEMCHILDTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_day_event, LAYOUT_ITEMDAYEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_day_of_week, LAYOUT_ITEMDAYOFWEEK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_gallery, LAYOUT_ITEMGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_gallery_title, LAYOUT_ITEMGALLERYTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_gonext, LAYOUT_ITEMGONEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_history_gallery, LAYOUT_ITEMHISTORYGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_manual_task, LAYOUT_ITEMMANUALTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_message, LAYOUT_ITEMMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mt_file, LAYOUT_ITEMMTFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mt_image, LAYOUT_ITEMMTIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_photo, LAYOUT_ITEMPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_question, LAYOUT_ITEMQUESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_question_2, LAYOUT_ITEMQUESTION2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_question_2_history, LAYOUT_ITEMQUESTION2HISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_question_category, LAYOUT_ITEMQUESTIONCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_question_history, LAYOUT_ITEMQUESTIONHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_shop_2, LAYOUT_ITEMSHOP2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_shop_3, LAYOUT_ITEMSHOP3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_shop_history, LAYOUT_ITEMSHOPHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sync_button, LAYOUT_ITEMSYNCBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tail, LAYOUT_ITEMTAIL);
    // A layout without a put here gets 0 from the lookup, so getDataBinder returns null for it
    // without reading the view's tag, even if a switch has a case for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_today_switch, LAYOUT_ITEMTODAYSWITCH);
  }

  /**
   * Returns a new binding on each call for one of this mapper's layouts, or null when layoutId is
   * not one of them. A known layout whose root view has no tag raises RuntimeException. One whose
   * tag matches none of its variants raises IllegalArgumentException naming the layout and the tag
   * received.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.item_question gives 53, while the resource id of any layout not listed
    // in the static block gives 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Unknown ids skip the tag check entirely and fall through to the final return null.
    if(localizedLayoutId > 0) {
      // The tag is read once here and reused by every comparison in both switches; the helper
      // receives it as a parameter instead of reading the view again.
      final Object tag = view.getTag();
      // Checked before the switch, so a missing tag gives one message for all layouts; after this
      // point every branch may assume tag is non-null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCHECKLISTS: {
          // The string constant is the receiver of equals, so a tag that is not a String compares
          // false and ends in the IllegalArgumentException below rather than in a
          // ClassCastException.
          if ("layout/activity_checklists_0".equals(tag)) {
            return new ActivityChecklistsBindingImpl(component, view);
          }
          // The tag is appended by string concatenation, so whatever object was set as the tag
          // appears in the message through its toString.
          throw new IllegalArgumentException("The tag for activity_checklists is invalid. Received: " + tag);
        }
        // checklist_tab_photo_gallery and fragment_tab_photo_gallery are separate layouts with
        // separate numbers, 2 and 34, and separate binding classes; their tags differ in the
        // layout name, not just the folder.
        case  LAYOUT_CHECKLISTTABPHOTOGALLERY: {
          if ("layout/checklist_tab_photo_gallery_0".equals(tag)) {
            return new ChecklistTabPhotoGalleryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for checklist_tab_photo_gallery is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPPROVEBYDIR: {
          if ("layout/fragment_approve_by_dir_0".equals(tag)) {
            return new FragmentApproveByDirBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_approve_by_dir is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTATTACHMENT: {
          if ("layout/fragment_attachment_0".equals(tag)) {
            return new FragmentAttachmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_attachment is invalid. Received: " + tag);
        }
        // Traced: layoutId R.layout.fragment_auth gives 5. The tag "layout-land/fragment_auth_0"
        // builds FragmentAuthBindingLandImpl, "layout/fragment_auth_0" builds
        // FragmentAuthBindingImpl, and "layout-sw600dp/fragment_auth_0" reaches the throw.
        case  LAYOUT_FRAGMENTAUTH: {
          // Each comparison is an exact string match and the two strings differ, so at most one
          // branch can fire, and the order of the two checks does not change the result.
          if ("layout-land/fragment_auth_0".equals(tag)) {
            return new FragmentAuthBindingLandImpl(component, view);
          }
          if ("layout/fragment_auth_0".equals(tag)) {
            return new FragmentAuthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_auth is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCATEGORY: {
          if ("layout/fragment_category_0".equals(tag)) {
            return new FragmentCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_category is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHECKLIST: {
          if ("layout/fragment_checklist_0".equals(tag)) {
            return new FragmentChecklistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_checklist is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHECKLISTS: {
          if ("layout/fragment_checklists_0".equals(tag)) {
            return new FragmentChecklistsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_checklists is invalid. Received: " + tag);
        }
        // Case 9's tag ends in "_2_0": the layout's own "_2" followed by the "_0" suffix every tag
        // here carries, so a tag of "layout/fragment_checklists_2" alone would throw.
        case  LAYOUT_FRAGMENTCHECKLISTS2: {
          if ("layout/fragment_checklists_2_0".equals(tag)) {
            return new FragmentChecklists2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_checklists_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHILDTASKS: {
          if ("layout/fragment_child_tasks_0".equals(tag)) {
            return new FragmentChildTasksBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_child_tasks is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHILDTASKSFILTER: {
          if ("layout/fragment_child_tasks_filter_0".equals(tag)) {
            return new FragmentChildTasksFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_child_tasks_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREATE: {
          if ("layout/fragment_create_0".equals(tag)) {
            return new FragmentCreateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_create is invalid. Received: " + tag);
        }
        // A view whose tag has the "layout-sw600dp/" prefix gets
        // FragmentCreateManualTaskBindingSw600dpImpl, the plain "layout/" prefix gets the default
        // class, and any other folder prefix for this layout throws.
        case  LAYOUT_FRAGMENTCREATEMANUALTASK: {
          if ("layout/fragment_create_manual_task_0".equals(tag)) {
            return new FragmentCreateManualTaskBindingImpl(component, view);
          }
          if ("layout-sw600dp/fragment_create_manual_task_0".equals(tag)) {
            return new FragmentCreateManualTaskBindingSw600dpImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_create_manual_task is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHELP: {
          if ("layout/fragment_help_0".equals(tag)) {
            return new FragmentHelpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_help is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHISTORYATTACHMENT: {
          if ("layout/fragment_history_attachment_0".equals(tag)) {
            return new FragmentHistoryAttachmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_history_attachment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINCIDENTSWEB: {
          if ("layout/fragment_incidents_web_0".equals(tag)) {
            return new FragmentIncidentsWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_incidents_web is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMANUALTASKONE: {
          if ("layout/fragment_manual_task_one_0".equals(tag)) {
            return new FragmentManualTaskOneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_manual_task_one is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMANUALTASKS: {
          if ("layout/fragment_manual_tasks_0".equals(tag)) {
            return new FragmentManualTasksBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_manual_tasks is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMTATTACHMENTS: {
          if ("layout/fragment_mt_attachments_0".equals(tag)) {
            return new FragmentMtAttachmentsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mt_attachments is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONEHISTORYPHOTO: {
          if ("layout/fragment_one_history_photo_0".equals(tag)) {
            return new FragmentOneHistoryPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_one_history_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONEMTPHOTO: {
          if ("layout/fragment_one_mt_photo_0".equals(tag)) {
            return new FragmentOneMtPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_one_mt_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONEPHOTO: {
          if ("layout/fragment_one_photo_0".equals(tag)) {
            return new FragmentOnePhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_one_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONETASKPHOTO: {
          if ("layout/fragment_one_task_photo_0".equals(tag)) {
            return new FragmentOneTaskPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_one_task_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONEWEEK: {
          if ("layout/fragment_one_week_0".equals(tag)) {
            return new FragmentOneWeekBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_one_week is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPARENTTASKSFILTER: {
          if ("layout/fragment_parent_tasks_filter_0".equals(tag)) {
            return new FragmentParentTasksFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_parent_tasks_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPHOTO: {
          if ("layout/fragment_photo_0".equals(tag)) {
            return new FragmentPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPORTFELWEBVIEW: {
          if ("layout/fragment_portfel_webview_0".equals(tag)) {
            return new FragmentPortfelWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_portfel_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPREPAREDATTACHMENTS: {
          if ("layout/fragment_prepared_attachments_0".equals(tag)) {
            return new FragmentPreparedAttachmentsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_prepared_attachments is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCHEDULER: {
          if ("layout/fragment_scheduler_0".equals(tag)) {
            return new FragmentSchedulerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_scheduler is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTRESPONSIBLE: {
          if ("layout/fragment_select_responsible_0".equals(tag)) {
            return new FragmentSelectResponsibleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_responsible is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSHOPLIST: {
          if ("layout/fragment_shop_list_0".equals(tag)) {
            return new FragmentShopListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_shop_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSHOPLISTSEARCH: {
          if ("layout/fragment_shop_list_search_0".equals(tag)) {
            return new FragmentShopListSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_shop_list_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSHOPS: {
          if ("layout/fragment_shops_0".equals(tag)) {
            return new FragmentShopsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_shops is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTABPHOTOGALLERY: {
          if ("layout/fragment_tab_photo_gallery_0".equals(tag)) {
            return new FragmentTabPhotoGalleryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tab_photo_gallery is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTABPHOTOMIXEDGALLERY: {
          if ("layout/fragment_tab_photo_mixed_gallery_0".equals(tag)) {
            return new FragmentTabPhotoMixedGalleryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tab_photo_mixed_gallery is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTASKONE: {
          if ("layout/fragment_task_one_0".equals(tag)) {
            return new FragmentTaskOneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_task_one is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTASKSLIST: {
          if ("layout/fragment_tasks_list_0".equals(tag)) {
            return new FragmentTasksListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tasks_list is invalid. Received: " + tag);
        }
        // item_category checks the default tag before the sw600dp one; as in every case here,
        // exact matching makes the order irrelevant.
        case  LAYOUT_ITEMCATEGORY: {
          if ("layout/item_category_0".equals(tag)) {
            return new ItemCategoryBindingImpl(component, view);
          }
          if ("layout-sw600dp/item_category_0".equals(tag)) {
            return new ItemCategoryBindingSw600dpImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_category is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHECKLIST: {
          if ("layout/item_checklist_0".equals(tag)) {
            return new ItemChecklistBindingImpl(component, view);
          }
          if ("layout-sw600dp/item_checklist_0".equals(tag)) {
            return new ItemChecklistBindingSw600dpImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_checklist is invalid. Received: " + tag);
        }
        // Single-variant layouts like this one accept exactly one tag; a view of this layout
        // tagged with any other folder prefix, such as sw600dp, throws.
        case  LAYOUT_ITEMCHECKLISTHISTORY: {
          if ("layout/item_checklist_history_0".equals(tag)) {
            return new ItemChecklistHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_checklist_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHILDTASK: {
          if ("layout/item_child_task_0".equals(tag)) {
            return new ItemChildTaskBindingImpl(component, view);
          }
          if ("layout-sw600dp/item_child_task_0".equals(tag)) {
            return new ItemChildTaskBindingSw600dpImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_child_task is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDAYEVENT: {
          if ("layout/item_day_event_0".equals(tag)) {
            return new ItemDayEventBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_day_event is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDAYOFWEEK: {
          if ("layout/item_day_of_week_0".equals(tag)) {
            return new ItemDayOfWeekBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_day_of_week is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGALLERY: {
          if ("layout/item_gallery_0".equals(tag)) {
            return new ItemGalleryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_gallery is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGALLERYTITLE: {
          if ("layout/item_gallery_title_0".equals(tag)) {
            return new ItemGalleryTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_gallery_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGONEXT: {
          if ("layout/item_gonext_0".equals(tag)) {
            return new ItemGonextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_gonext is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHISTORYGALLERY: {
          if ("layout/item_history_gallery_0".equals(tag)) {
            return new ItemHistoryGalleryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_history_gallery is invalid. Received: " + tag);
        }
        // Number 48, item_manual_task, is the last two-variant layout handled by the first switch.
        // The remaining multi-variant layouts, 53, 56 and 57, are in the second switch.
        case  LAYOUT_ITEMMANUALTASK: {
          if ("layout/item_manual_task_0".equals(tag)) {
            return new ItemManualTaskBindingImpl(component, view);
          }
          if ("layout-sw600dp/item_manual_task_0".equals(tag)) {
            return new ItemManualTaskBindingSw600dpImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_manual_task is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMESSAGE: {
          if ("layout/item_message_0".equals(tag)) {
            return new ItemMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_message is invalid. Received: " + tag);
        }
        // Case 50 is the last case of this switch; every number from 51 to 63 falls to the default
        // branch below.
        case  LAYOUT_ITEMMTFILE: {
          if ("layout/item_mt_file_0".equals(tag)) {
            return new ItemMtFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_mt_file is invalid. Received: " + tag);
        }
        // The lookup yields only 1 to 63, and 1 to 50 have cases above, so this branch sees only
        // 51 to 63. It returns whatever the helper gives, null included, unchanged.
        default:
          // layouts after the first fifty are resolved by the second lookup
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
      }
    }
    // Reached only for layout ids outside this mapper. Because the tag check sits inside the if,
    // an untagged view of a foreign layout returns null rather than throwing.
    return null;
  }

  /**
   * Second half of getDataBinder's switch, for internal numbers 51 to 63. The caller has already
   * checked tag for null, so each case needs only its string comparisons and the same throw rule.
   */
  private  ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_ITEMMTIMAGE: {
        if ("layout/item_mt_image_0".equals(tag)) {
          return new ItemMtImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_mt_image is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPHOTO: {
        if ("layout/item_photo_0".equals(tag)) {
          return new ItemPhotoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_photo is invalid. Received: " + tag);
      }
      // Traced: number 53 with tag "layout-sw720dp/item_question_0" fails the sw600dp check,
      // matches the second and builds ItemQuestionBindingSw720dpImpl; "layout/item_question_0"
      // builds ItemQuestionBindingImpl.
      case  LAYOUT_ITEMQUESTION: {
        if ("layout-sw600dp/item_question_0".equals(tag)) {
          return new ItemQuestionBindingSw600dpImpl(component, view);
        }
        if ("layout-sw720dp/item_question_0".equals(tag)) {
          return new ItemQuestionBindingSw720dpImpl(component, view);
        }
        if ("layout/item_question_0".equals(tag)) {
          return new ItemQuestionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_question is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMQUESTION2: {
        if ("layout/item_question_2_0".equals(tag)) {
          return new ItemQuestion2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_question_2 is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMQUESTION2HISTORY: {
        if ("layout/item_question_2_history_0".equals(tag)) {
          return new ItemQuestion2HistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_question_2_history is invalid. Received: " + tag);
      }
      // Number 56 has the default and sw600dp variants, making it the last two-variant layout in
      // this mapper.
      case  LAYOUT_ITEMQUESTIONCATEGORY: {
        if ("layout/item_question_category_0".equals(tag)) {
          return new ItemQuestionCategoryBindingImpl(component, view);
        }
        if ("layout-sw600dp/item_question_category_0".equals(tag)) {
          return new ItemQuestionCategoryBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_question_category is invalid. Received: " + tag);
      }
      // The variant checks come in a different order than in case 53, with sw720dp first; exact
      // matching means each of the three tags still leads to exactly one class.
      case  LAYOUT_ITEMQUESTIONHISTORY: {
        if ("layout-sw720dp/item_question_history_0".equals(tag)) {
          return new ItemQuestionHistoryBindingSw720dpImpl(component, view);
        }
        if ("layout/item_question_history_0".equals(tag)) {
          return new ItemQuestionHistoryBindingImpl(component, view);
        }
        if ("layout-sw600dp/item_question_history_0".equals(tag)) {
          return new ItemQuestionHistoryBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_question_history is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSHOP2: {
        if ("layout/item_shop_2_0".equals(tag)) {
          return new ItemShop2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_shop_2 is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSHOP3: {
        if ("layout/item_shop_3_0".equals(tag)) {
          return new ItemShop3BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_shop_3 is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSHOPHISTORY: {
        if ("layout/item_shop_history_0".equals(tag)) {
          return new ItemShopHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_shop_history is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSYNCBUTTON: {
        if ("layout/item_sync_button_0".equals(tag)) {
          return new ItemSyncButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_sync_button is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTAIL: {
        if ("layout/item_tail_0".equals(tag)) {
          return new ItemTailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_tail is invalid. Received: " + tag);
      }
      // 63 is the highest internal number, so this is the last case any lookup value can reach.
      case  LAYOUT_ITEMTODAYSWITCH: {
        if ("layout/item_today_switch_0".equals(tag)) {
          return new ItemTodaySwitchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_today_switch is invalid. Received: " + tag);
      }
    }
    // Reached only by an internal number that has no case in this switch; with the current
    // constants, every number the default branch forwards, 51 to 63, has one.
    return null;
  }

  /**
   * Array form of getDataBinder. It returns null for a null or empty array and for unknown
   * layouts, and for a known layout it throws only when the first view has no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked first so that views[0] below never indexes an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view form: unknown ids give 0 and skip the tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected; tags on later elements are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No layout in this mapper has a case for the array form, so every call that does not throw
    // ends here with null, whether the layout is known or not.
    return null;
  }

  /**
   * Reverse of the tag comparisons above: turns a root-view tag into its R.layout id, or 0 when
   * the tag is null or unknown. Several tags map to the same id; for example, both fragment_auth
   * tags give R.layout.fragment_auth.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning before the map access also leaves InnerLayoutIdLookup uninitialized as long as
    // only null tags have been passed.
    if (tag == null) {
      return 0;
    }
    // The first access to sKeys initializes InnerLayoutIdLookup and runs its static block. The
    // lookup is an exact match, so "layout/fragment_auth" without the _0 suffix gives null here.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing happens only on a non-null value, so an unknown tag gives 0 rather than a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the property name stored in InnerBrLookup for a binding-variable id, or null for any
   * id without an entry, such as -1 or 118; no default string is substituted.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key, and that null is passed straight back to the
    // caller.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Each call builds a new list holding a new instance of the data binding library's base adapters
   * mapper; the initial capacity of 1 matches the single element added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder class: the JVM initializes it only when sKeys is first touched, which in this
   * class happens only in convertBrIdToString, so the 118 names are not built until a conversion
   * is requested.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 118 equals the number of entries, ids 0 through 117, so the array is filled without
     * growing.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(118);

    static {
      // Id 0 is the data binding library's "_all" entry, which stands for a change to every
      // property rather than to one named field.
      sKeys.put(0, "_all");
      // Ids from 1 on run without gaps and in alphabetical order of the names, so
      // convertBrIdToString(1) gives "accepted" and convertBrIdToString(117) gives "vm".
      sKeys.put(1, "accepted");
      sKeys.put(2, "actualFileDate");
      sKeys.put(3, "address");
      sKeys.put(4, "answerStat");
      sKeys.put(5, "attachments");
      sKeys.put(6, "author");
      sKeys.put(7, "authorAttachmentsExist");
      sKeys.put(8, "authorName");
      sKeys.put(9, "byLocalTimeText");
      sKeys.put(10, "canAddAttachments");
      sKeys.put(11, "canClose");
      sKeys.put(12, "canDeleteShops");
      sKeys.put(13, "canStart");
      sKeys.put(14, "changesEnabled");
      sKeys.put(15, "checked");
      sKeys.put(16, "checklist");
      sKeys.put(17, "childComment");
      sKeys.put(18, "cleaning");
      sKeys.put(19, "closeDate");
      sKeys.put(20, "closed");
      sKeys.put(21, "closedCount");
      sKeys.put(22, "commentExists");
      sKeys.put(23, "commentVisible");
      sKeys.put(24, "createdDate");
      sKeys.put(25, "day");
      sKeys.put(26, "deadlineDate");
      sKeys.put(27, "deadlineDateColor");
      sKeys.put(28, "deadlineEditingEnabled");
      sKeys.put(29, "deletable");
      sKeys.put(30, "description");
      sKeys.put(31, "details");
      sKeys.put(32, "displayName");
      sKeys.put(33, "distance");
      sKeys.put(34, "division");
      sKeys.put(35, "dummy");
      sKeys.put(36, "enabled");
      sKeys.put(37, "errorDescription");
      sKeys.put(38, "executor");
      sKeys.put(39, "executorAttachmentsExist");
      sKeys.put(40, "executorComment");
      sKeys.put(41, "executorCommentClever");
      sKeys.put(42, "executorName");
      sKeys.put(43, "exemplar");
      sKeys.put(44, "fileName");
      sKeys.put(45, "finishDate");
      sKeys.put(46, "finished");
      sKeys.put(47, "formTask");
      sKeys.put(48, "grade");
      sKeys.put(49, "gradeColor");
      sKeys.put(50, "gradeText");
      sKeys.put(51, "hasGrade");
      sKeys.put(52, "hasSyncError");
      sKeys.put(53, "highGrade");
      sKeys.put(54, "id");
      // Names are returned with the exact spelling and case stored, so 56 gives
      // "indicatorColorRes"; no case folding or trimming is applied on the way out.
      sKeys.put(55, "inProgress");
      sKeys.put(56, "indicatorColorRes");
      sKeys.put(57, "integrationDateColor");
      sKeys.put(58, "integrationFileDate");
      sKeys.put(59, "linkedTask");
      sKeys.put(60, "linkedTaskName");
      sKeys.put(61, "linkedTaskTypeName");
      sKeys.put(62, "message");
      sKeys.put(63, "minAttachmentsText");
      sKeys.put(64, "name");
      sKeys.put(65, "needShowPdf");
      sKeys.put(66, "observerName");
      sKeys.put(67, "overdue");
      sKeys.put(68, "overdueResponseCount");
      sKeys.put(69, "periodic");
      sKeys.put(70, "planned");
      sKeys.put(71, "progress");
      sKeys.put(72, "question");
      sKeys.put(73, "queued");
      sKeys.put(74, "region");
      sKeys.put(75, "removeBtnText");
      sKeys.put(76, "resolverFio");
      sKeys.put(77, "result");
      sKeys.put(78, "returnable");
      sKeys.put(79, "role");
      sKeys.put(80, "routed");
      sKeys.put(81, "schedule");
      sKeys.put(82, "scheduleNeeded");
      sKeys.put(83, "shopName");
      sKeys.put(84, "shouldShowRequiredAttsLabel");
      sKeys.put(85, "showClosed");
      sKeys.put(86, "showDeadline");
      sKeys.put(87, "showDownloadFormBtn");
      sKeys.put(88, "showForm");
      sKeys.put(89, "showIntegrationDate");
      sKeys.put(90, "showOpenButton");
      sKeys.put(91, "showOverdueCount");
      sKeys.put(92, "showResult");
      sKeys.put(93, "showShopName");
      sKeys.put(94, "status");
      sKeys.put(95, "statusString");
      sKeys.put(96, "statusStrokeColor");
      sKeys.put(97, "statusTextColor");
      sKeys.put(98, "statusVisible");
      sKeys.put(99, "stopable");
      sKeys.put(100, "stringId");
      sKeys.put(101, "sumAndMdAudit");
      sKeys.put(102, "superHighGrade");
      sKeys.put(103, "supervisorComment");
      sKeys.put(104, "supervisorCommentExists");
      sKeys.put(105, "supervisorCommentVisible");
      sKeys.put(106, "supervisorCommentWithSpace");
      sKeys.put(107, "task");
      sKeys.put(108, "templateName");
      sKeys.put(109, "templateNull");
      sKeys.put(110, "type");
      sKeys.put(111, "typeResId");
      sKeys.put(112, "urgent");
      sKeys.put(113, "value");
      sKeys.put(114, "version");
      sKeys.put(115, "view");
      // "viewModel" at 116 and "vm" at 117 are separate entries with separate ids; a lookup
      // returns one spelling only, never a merged or alternate name.
      sKeys.put(116, "viewModel");
      sKeys.put(117, "vm");
    }
  }

  /**
   * Holder for the tag table used by getLayoutId. Like InnerBrLookup, it is initialized on first
   * access to sKeys, so the 74 strings are created only once a non-null tag is looked up.
   */
  private static class InnerLayoutIdLookup {
    /**
     * 74 is the exact number of tags: 63 layouts plus 11 extra variant tags. HashMap rounds 74 up
     * to a table of 128 with a resize threshold of 96 at the default load factor, so all entries
     * fit without resizing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(74);

    static {
      // Keys are the full tag strings, folder prefix and _0 suffix included, the same strings the
      // switches above compare against; values are the R.layout ids shared by each layout's
      // variants.
      sKeys.put("layout/activity_checklists_0", R.layout.activity_checklists);
      sKeys.put("layout/checklist_tab_photo_gallery_0", R.layout.checklist_tab_photo_gallery);
      sKeys.put("layout/fragment_approve_by_dir_0", R.layout.fragment_approve_by_dir);
      sKeys.put("layout/fragment_attachment_0", R.layout.fragment_attachment);
      // The landscape and default tags both map to R.layout.fragment_auth, so getLayoutId reveals
      // which layout a tag belongs to but not which variant it came from.
      sKeys.put("layout-land/fragment_auth_0", R.layout.fragment_auth);
      sKeys.put("layout/fragment_auth_0", R.layout.fragment_auth);
      sKeys.put("layout/fragment_category_0", R.layout.fragment_category);
      sKeys.put("layout/fragment_checklist_0", R.layout.fragment_checklist);
      sKeys.put("layout/fragment_checklists_0", R.layout.fragment_checklists);
      sKeys.put("layout/fragment_checklists_2_0", R.layout.fragment_checklists_2);
      sKeys.put("layout/fragment_child_tasks_0", R.layout.fragment_child_tasks);
      sKeys.put("layout/fragment_child_tasks_filter_0", R.layout.fragment_child_tasks_filter);
      sKeys.put("layout/fragment_create_0", R.layout.fragment_create);
      sKeys.put("layout/fragment_create_manual_task_0", R.layout.fragment_create_manual_task);
      // The sw600dp tag maps to the same id as the default tag above it, mirroring the two classes
      // built for number 13 in getDataBinder.
      sKeys.put("layout-sw600dp/fragment_create_manual_task_0", R.layout.fragment_create_manual_task);
      sKeys.put("layout/fragment_help_0", R.layout.fragment_help);
      sKeys.put("layout/fragment_history_attachment_0", R.layout.fragment_history_attachment);
      sKeys.put("layout/fragment_incidents_web_0", R.layout.fragment_incidents_web);
      sKeys.put("layout/fragment_manual_task_one_0", R.layout.fragment_manual_task_one);
      sKeys.put("layout/fragment_manual_tasks_0", R.layout.fragment_manual_tasks);
      sKeys.put("layout/fragment_mt_attachments_0", R.layout.fragment_mt_attachments);
      sKeys.put("layout/fragment_one_history_photo_0", R.layout.fragment_one_history_photo);
      sKeys.put("layout/fragment_one_mt_photo_0", R.layout.fragment_one_mt_photo);
      sKeys.put("layout/fragment_one_photo_0", R.layout.fragment_one_photo);
      sKeys.put("layout/fragment_one_task_photo_0", R.layout.fragment_one_task_photo);
      sKeys.put("layout/fragment_one_week_0", R.layout.fragment_one_week);
      sKeys.put("layout/fragment_parent_tasks_filter_0", R.layout.fragment_parent_tasks_filter);
      sKeys.put("layout/fragment_photo_0", R.layout.fragment_photo);
      sKeys.put("layout/fragment_portfel_webview_0", R.layout.fragment_portfel_webview);
      sKeys.put("layout/fragment_prepared_attachments_0", R.layout.fragment_prepared_attachments);
      sKeys.put("layout/fragment_scheduler_0", R.layout.fragment_scheduler);
      sKeys.put("layout/fragment_select_responsible_0", R.layout.fragment_select_responsible);
      sKeys.put("layout/fragment_shop_list_0", R.layout.fragment_shop_list);
      sKeys.put("layout/fragment_shop_list_search_0", R.layout.fragment_shop_list_search);
      sKeys.put("layout/fragment_shops_0", R.layout.fragment_shops);
      sKeys.put("layout/fragment_tab_photo_gallery_0", R.layout.fragment_tab_photo_gallery);
      sKeys.put("layout/fragment_tab_photo_mixed_gallery_0", R.layout.fragment_tab_photo_mixed_gallery);
      sKeys.put("layout/fragment_task_one_0", R.layout.fragment_task_one);
      sKeys.put("layout/fragment_tasks_list_0", R.layout.fragment_tasks_list);
      sKeys.put("layout/item_category_0", R.layout.item_category);
      sKeys.put("layout-sw600dp/item_category_0", R.layout.item_category);
      sKeys.put("layout/item_checklist_0", R.layout.item_checklist);
      sKeys.put("layout-sw600dp/item_checklist_0", R.layout.item_checklist);
      sKeys.put("layout/item_checklist_history_0", R.layout.item_checklist_history);
      sKeys.put("layout/item_child_task_0", R.layout.item_child_task);
      sKeys.put("layout-sw600dp/item_child_task_0", R.layout.item_child_task);
      sKeys.put("layout/item_day_event_0", R.layout.item_day_event);
      sKeys.put("layout/item_day_of_week_0", R.layout.item_day_of_week);
      sKeys.put("layout/item_gallery_0", R.layout.item_gallery);
      sKeys.put("layout/item_gallery_title_0", R.layout.item_gallery_title);
      sKeys.put("layout/item_gonext_0", R.layout.item_gonext);
      sKeys.put("layout/item_history_gallery_0", R.layout.item_history_gallery);
      sKeys.put("layout/item_manual_task_0", R.layout.item_manual_task);
      sKeys.put("layout-sw600dp/item_manual_task_0", R.layout.item_manual_task);
      sKeys.put("layout/item_message_0", R.layout.item_message);
      sKeys.put("layout/item_mt_file_0", R.layout.item_mt_file);
      sKeys.put("layout/item_mt_image_0", R.layout.item_mt_image);
      sKeys.put("layout/item_photo_0", R.layout.item_photo);
      // Three tags, sw600dp, sw720dp and default, all map to R.layout.item_question, matching the
      // three variants constructed for number 53.
      sKeys.put("layout-sw600dp/item_question_0", R.layout.item_question);
      sKeys.put("layout-sw720dp/item_question_0", R.layout.item_question);
      sKeys.put("layout/item_question_0", R.layout.item_question);
      sKeys.put("layout/item_question_2_0", R.layout.item_question_2);
      sKeys.put("layout/item_question_2_history_0", R.layout.item_question_2_history);
      sKeys.put("layout/item_question_category_0", R.layout.item_question_category);
      sKeys.put("layout-sw600dp/item_question_category_0", R.layout.item_question_category);
      // Same three-way mapping for item_question_history; insertion order here has no effect on
      // results because each key is distinct.
      sKeys.put("layout-sw720dp/item_question_history_0", R.layout.item_question_history);
      sKeys.put("layout/item_question_history_0", R.layout.item_question_history);
      sKeys.put("layout-sw600dp/item_question_history_0", R.layout.item_question_history);
      sKeys.put("layout/item_shop_2_0", R.layout.item_shop_2);
      sKeys.put("layout/item_shop_3_0", R.layout.item_shop_3);
      sKeys.put("layout/item_shop_history_0", R.layout.item_shop_history);
      sKeys.put("layout/item_sync_button_0", R.layout.item_sync_button);
      sKeys.put("layout/item_tail_0", R.layout.item_tail);
      // Last of the 74 puts. A tag added to a switch above without a put here would still bind
      // views, but getLayoutId would return 0 for it.
      sKeys.put("layout/item_today_switch_0", R.layout.item_today_switch);
    }
  }
}
