/*
 * Lets the user choose who receives a manual task: one task manager from a radio list, divisions,
 * regions or shop directors from a checkable division → cluster → shop tree, or, in flat-list
 * mode, the shops returned for the given user ids. The role spinner fills the rights map.
 * onLevelChanged loads each level's data once through WrsNet and caches it in the retained
 * fragment, and showData or showTaskManagersList then rebuild the container. Node selection events
 * and the select-all box keep selectedIds and the SAP text field in step through getSelectedIds.
 * On confirm, the result goes into the shared CreateTaskHelper singleton and the fragment
 * navigates back. The saved rights and ids in that helper also pre-check nodes the next time the
 * tree is built.
 */
package ru.privitro.wrs.manualTasks;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingUtil;

import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import ru.privitro.wrs.core.data.AppSettings;
import ru.privitro.wrs.core.legacy.eventbus.ReauthRequired;
import ru.privitro.wrs.core.model.Shop;
import ru.privitro.wrs.core.net.model.Cluster;
import ru.privitro.wrs.core.net.model.Division;
import ru.privitro.wrs.core.net.model.ItemsSelectedResponse;
import ru.privitro.wrs.core.net.model.User;
import ru.privitro.wrs.core.net.model.UserLevel;
import ru.privitro.wrs.core.net.model.request.DependentShops;
import ru.privitro.wrs.data.RightRepo;
import ru.privitro.wrs.event.ShowAlert;
import ru.privitro.wrs.event.ShowSnack;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.lib.databinding.FragmentSelectResponsibleBinding;
import ru.privitro.wrs.manualTasks.event.NodeSelectionEvent;
import ru.privitro.wrs.manualTasks.responsible.NodeItem;
import ru.privitro.wrs.manualTasks.responsible.NodeItemHolder;
import ru.privitro.wrs.net.WrsNet;
import ru.privitro.wrs.ui.ACommonFragment;
import ru.privitro.wrs.util.GoneVisibleAnimator;
import ru.privitro.wrs.util.Logger;
import ru.privitro.wrs.util.PackageUtil;
import ru.privitro.wrs.util.localization.LocalizationUtil;

public class SelectResponsibleFragment extends ACommonFragment {

  private FragmentSelectResponsibleBinding binding;

  /**
   * Argument keys: IS_FLAT_LIST switches to the shop-only flow, and USER_IDS and IS_FORM feed the
   * dependent-shops request.
   */
  private static final String IS_FLAT_LIST = "IS_FLAT_LIST";
  private static final String USER_IDS = "USER_IDS";
  private static final String IS_FORM = "IS_FORM";

  /**
   * Right codes for the four selection levels; each NodeItem stores one of them as its rights, and
   * CreateTaskHelper saves one, so getSelectedIds can keep only nodes of the active level.
   */
  private static final int RIGHT_CREATE_TASK_FOR_SHOP = 1023;
  private static final int RIGHT_CREATE_TASK_FOR_REGION = 1024;
  private static final int RIGHT_CREATE_TASK_FOR_DIVISION = 1025;
  private static final int RIGHT_CREATE_TASK_FOR_TASK_MANAGER = 1026;

  /**
   * Ids gathered by the last getSelectedIds call; their count drives the plural in the
   * confirmation description.
   */
  private ArrayList<Integer> selectedIds = new ArrayList<>();
  /**
   * Maps 1-based spinner positions to right codes, filled in spinner order by
   * onCreateViewResolveRoles; a missing key reads as 0.
   */
  private SparseIntArray rights = new SparseIntArray();
  /**
   * Active level; starts at shop and is replaced by the last spinner entry when at least one role
   * is available.
   */
  private int selectedRights = RIGHT_CREATE_TASK_FOR_SHOP;

  private AndroidTreeView treeView;
  private TreeNode treeRoot;
  private RadioGroup managersRG;
  /**
   * Per-level caches filled by the network callbacks; the retained instance keeps them across
   * configuration changes, and an empty list means that level is fetched again.
   */
  private List<User> taskManagers = new ArrayList<>();
  private List<Division> divisionsForDivs = new ArrayList<>();
  private List<Division> divisionsForRegions = new ArrayList<>();
  private List<Division> divisionsForShops = new ArrayList<>();
  private List<Shop> shops = new ArrayList<>();
  /**
   * Invisible root NodeItem that every top-level node hangs under; its selected items are the
   * source for id collection and the select-all check.
   */
  private NodeItem parentItem;
  private boolean allSelected = false;

  /**
   * userIds must be an ArrayList or null, because it is cast for putIntegerArrayList.
   */
  public static SelectResponsibleFragment getInstance(boolean isFlatList, List<Integer> userIds, boolean isForm) {
    Bundle args = new Bundle();
    args.putBoolean(IS_FLAT_LIST, isFlatList);
    args.putIntegerArrayList(USER_IDS, (ArrayList<Integer>) userIds);
    args.putBoolean(IS_FORM, isForm);

    SelectResponsibleFragment fragment = new SelectResponsibleFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Retaining the instance keeps the caches, treeView and parentItem across configuration
    // changes, which is why later code checks for existing values before fetching or rebuilding.
    setRetainInstance(true);
    setHasOptionsMenu(true);
  }


  @Override
  public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final Context context = inflater.getContext();
    binding = DataBindingUtil.inflate(inflater,
      R.layout.fragment_select_responsible, container, false);

    // Roles are resolved before setup because setup reads the rights map to pick the initial
    // level.
    String[] spinnerData = onCreateViewResolveRoles();
    onCreateViewSetupRoles(spinnerData);
    binding.selectAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
      // a tag of true marks a programmatic change that must not propagate to the tree
      boolean tag = Boolean.parseBoolean(String.valueOf(binding.selectAll.getTag()));
      if (!tag) {
        parentItem.setSelected(isChecked, true);
        allSelected = isChecked;
        // At the shop level this also rewrites the SAP field from the new selection.
        if (selectedRights == RIGHT_CREATE_TASK_FOR_SHOP) {
          getSelectedIds();
        }
      }
      // The tag is reset after every change, so only the single change made by onEvent is kept
      // from propagating.
      binding.selectAll.setTag(false);
    });
    binding.selectBt.setOnClickListener(v -> {

      CreateTaskHelper helper = CreateTaskHelper.INSTANCE;
      // In hierarchy mode the stored executors are cleared because getSelectedIds and
      // collectSelectedIds add them again; in flat mode they are kept, while shop ids are always
      // rebuilt.
      if (!getArguments().getBoolean(IS_FLAT_LIST)) {
        helper.getSelectedExecutorIds().clear();
        helper.clearExecutors();
      }
      helper.getSelectedShopsIds().clear();
      // getSelectedIds both returns the comma list and refreshes selectedIds, whose size
      // lastWayForResponsible reports.
      String selectedIds = getSelectedIds();
      helper.setAllSelected(allSelected);
      if (!selectedIds.isEmpty()) {
        lastWayForResponsible(context, selectedIds);
      } else {
        try {
          // An empty selection leaves no stale ids or description in CreateTaskHelper before going
          // back.
          helper.setSelectedIds(new ArrayList<>());
          helper.setDescription("");
          callback.goBack();
        } catch (NullPointerException e) {
          // ignored
        }
      }
    });

    binding.parseBT.setOnClickListener(v -> {
      // The field holds a list of SAPs typed or pasted by the user; splitAndHandleSaps matches
      // them against shop nodes.
      String txtSaps = binding.selectionET.getText().toString().trim();
      if (!txtSaps.isEmpty()) {
        splitAndHandleSaps(txtSaps);
      }
    });

    if (savedInstanceState != null) {
      String state = savedInstanceState.getString("tState");
      // The state saved under "tState" can only be applied to a tree view kept by the retained
      // instance; a tree built later in onLevelChanged does not receive it.
      if (!TextUtils.isEmpty(state)) {
        if (treeView != null) {
          treeView.restoreState(state);
        }
      }
    }

    return binding.getRoot();
  }

  /**
   * Adds one spinner label and one rights entry per permission RightRepo grants, in the fixed
   * order task manager, division, region, shop, with keys 1..n. The shop entry uses i without
   * incrementing because it is last, so the highest key equals rights.size(). Example: only
   * division and shop rights give {1: 1025, 2: 1023}.
   */
  private String []  onCreateViewResolveRoles(){
    ArrayList<String> spinnerData = new ArrayList<>();
    int i = 1;
    if (RightRepo.INSTANCE.canCreateTaskManagers()) {
      spinnerData.add(LocalizationUtil.Companion.getLocalizedString(R.string.manual_tasks_right_create_for_task_manager));
      rights.put(i++, RIGHT_CREATE_TASK_FOR_TASK_MANAGER);
    }
    if (RightRepo.INSTANCE.canCreateDivisions()) {
      // When PackageUtil.isEldorado is true for the package, the division and region labels are
      // swapped while the right codes stay the same.
      if (PackageUtil.isEldorado(getPackage())) {
        spinnerData.add(LocalizationUtil.Companion.getLocalizedString(R.string.manual_tasks_right_create_for_region));
      } else {
        spinnerData.add(LocalizationUtil.Companion.getLocalizedString(R.string.manual_tasks_right_create_for_division));
      }
      rights.put(i++, RIGHT_CREATE_TASK_FOR_DIVISION);
    }
    if (RightRepo.INSTANCE.canCreateRegions()) {
      if (PackageUtil.isEldorado(getPackage())) {
        spinnerData.add(LocalizationUtil.Companion.getLocalizedString(R.string.manual_tasks_right_create_for_division));
      } else {
        spinnerData.add(LocalizationUtil.Companion.getLocalizedString(R.string.manual_tasks_right_create_for_region));
      }
      rights.put(i++, RIGHT_CREATE_TASK_FOR_REGION);
    }
    if (RightRepo.INSTANCE.canCreateShopDefault()) {
      spinnerData.add(LocalizationUtil.Companion.getLocalizedString(R.string.dm));
      rights.put(i, RIGHT_CREATE_TASK_FOR_SHOP);
    }
    return spinnerData.toArray(new String[spinnerData.size()]);
  }

  private void onCreateViewSetupRoles(String [] spinnerData){
    // Hierarchy mode sets up the role spinner; flat mode hides it and shows shops instead,
    // fetching them via getDependentShops only when the retained list is empty.
    if (!getArguments().getBoolean(IS_FLAT_LIST)) {
      if (spinnerData.length != 0) {
        // Keys run 1..n, so rights.get(size) is the last entry, matching the spinner's last item
        // selected below; {1: 1025, 2: 1023} gives 1023.
        selectedRights = rights.get(rights.size());
      }
      ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, spinnerData);
      spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      binding.roleSP.setAdapter(spinnerArrayAdapter);
      binding.roleSP.setSelection(spinnerArrayAdapter.getCount() - 1);
      AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
          // Reloading only on a real change stops the spinner's initial selection callback, which
          // reports the already active last item, from resetting the level.
          if (selectedRights != rights.get(position + 1)) {
            selectedRights = rights.get(position + 1);
            onLevelChanged();
          }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
      };
      // With a single role there is nothing to switch, so the spinner is disabled and gets no
      // listener.
      if (spinnerData.length > 1) {
        binding.roleSP.setOnItemSelectedListener(onItemSelectedListener);
      } else {
        binding.roleSP.setEnabled(false);
        binding.roleSP.setClickable(false);
      }
    } else {
      if (shops != null && !shops.isEmpty()) {
        showOnlyShops();
      } else {
        progress.show(getActivity());
        DependentShops model = new DependentShops(getArguments().getIntegerArrayList(USER_IDS), getArguments().getBoolean(IS_FORM));
        WrsNet.getSession().getDependentShops(model, new Callback<List<Shop>>() {
          @Override
          public void success(List<Shop> res, Response response) {
            shops = res;
            showOnlyShops();
            progress.hide();
          }

          @Override
          public void failure(RetrofitError error) {
            // On failure the shop list keeps its previous content, empty on a first load, so
            // showOnlyShops leaves the screen with a not-found message.
            showOnlyShops();
            progress.hide();
          }
        });
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Each resume in hierarchy mode reloads the active level, which clears the current selection
    // and redraws from cache or network.
    if (!getArguments().getBoolean(IS_FLAT_LIST)) {
      callback.setTitle(R.string.manual_tasks_choice_responsible);
      onLevelChanged();
    } else {
      callback.setTitle(R.string.select_shops_title);
    }
  }

  /**
   * Builds "position: first last, email" and drops parts that are null. Example: position P, names
   * F and L, email E gives "P: F L, E"; only email E gives "E"; names without email give "P: F L,
   * ".
   */
  private String userToText(User user) {
    StringBuilder ret = new StringBuilder();
    if (user != null) {
      ret.append(user.getPosition() != null ? user.getPosition() : "");
      if (!TextUtils.isEmpty(user.getFirstName()) || !TextUtils.isEmpty(user.getLastName()) || !TextUtils.isEmpty(user.getEmail())) {
        ret.append(ret.length() > 0 ? ": " : "");

        StringBuilder nameBuilder = new StringBuilder();
        nameBuilder.append(user.getFirstName() != null ? user.getFirstName() : "");
        nameBuilder.append(nameBuilder.length() > 0 ? " " : "");
        nameBuilder.append(user.getLastName() != null ? user.getLastName() : "");
        ret.append(nameBuilder.length() > 0 ? nameBuilder.toString() + ", " : "");
        ret.append(user.getEmail() != null ? user.getEmail() : "");
      }
    }
    return ret.toString();
  }

  /**
   * Replaces the container with a radio group whose button ids are the user ids, so
   * getCheckedRadioButtonId yields a user id directly. Managers already in the helper's executor
   * list are pre-checked. Select-all and SAP entry are hidden because only one manager can be
   * chosen. Without an activity or managers, nothing changes.
   */
  private void showTaskManagersList() {
    if (getActivity() == null) {
      return;
    }
    if (taskManagers.isEmpty()) {
      return;
    }
    GoneVisibleAnimator.visible(binding.container);
    GoneVisibleAnimator.gone(binding.selectAll);
    GoneVisibleAnimator.gone(binding.parseBT);
    GoneVisibleAnimator.gone(binding.selectionET);
    if (binding.container.getChildCount() > 0) {
      binding.container.removeAllViews();
    }
    managersRG = new RadioGroup(getActivity());
    managersRG.setOrientation(RadioGroup.VERTICAL);
    List<User> selectedTaskManager = CreateTaskHelper.INSTANCE.getSelectedExecutorIds();
    for (User manager : taskManagers) {
      RadioButton rb = new RadioButton(getActivity());
      rb.setText(userToText(manager));
      rb.setId(manager.getId());
      if (selectedTaskManager != null && selectedTaskManager.size() > 0) {
        for (User selected : selectedTaskManager) {
          if (selected != null && selected.getId() != null) {
            if (selected.getId().equals(manager.getId())) {
              rb.setChecked(true);
            }
          }
        }
      }
      managersRG.addView(rb);
    }
    binding.container.addView(managersRG);
  }

  /**
   * Flat-mode view: shops, each with its director as a child, hang directly under parentItem, and
   * the spinner and SAP entry are hidden. An empty or null list navigates back and posts a
   * shops-not-found snack.
   */
  private void showOnlyShops() {
    if (getActivity() == null) {
      return;
    }
    GoneVisibleAnimator.visible(binding.container);
    binding.roleSP.setVisibility(View.GONE);
    binding.parseBT.setVisibility(View.GONE);
    binding.selectionET.setVisibility(View.GONE);
    if (parentItem == null) {
      parentItem = NodeItem.parent();
    }
    parentItem.clearChildren();
    treeRoot = TreeNode.root();
    if (shops != null && shops.size() > 0) {
      GoneVisibleAnimator.visible(binding.selectAll);
      if (CreateTaskHelper.INSTANCE.getAllSelected()) {
        // performClick toggles the box and runs its change listener, restoring the select-all flag
        // kept in CreateTaskHelper.
        binding.selectAll.performClick();
      }
      createShopNodes(parentItem, treeRoot, shops);

      treeView = new AndroidTreeView(getActivity(), treeRoot);
      treeView.setDefaultAnimation(true);
      treeView.setSelectionModeEnabled(true);
      binding.container.addView(treeView.getView());

      // This first pass fills selectedIds from the nodes that createTreeNode pre-checked.
      getSelectedIds();
    } else {
      callback.goBack();
      EventBus.getDefault().post(new ShowSnack(R.string.shops_not_found));
    }
  }

  /**
   * Rebuilds the tree for the division, region and shop levels; SAP entry shows only at the shop
   * level. A null list yields an empty tree view, while an empty list returns before any view is
   * attached, leaving the container blank.
   */
  private void showData(List<Division> items) {
    if (getActivity() == null) {
      return;
    }
    GoneVisibleAnimator.visible(binding.container);
    GoneVisibleAnimator.visible(binding.selectAll);
    int rightVisibility = selectedRights == RIGHT_CREATE_TASK_FOR_SHOP ? View.VISIBLE : View.GONE;
    binding.parseBT.setVisibility(rightVisibility);
    binding.selectionET.setVisibility(rightVisibility);
    if (treeView != null) {
      binding.container.removeAllViews();
    }
    if (parentItem == null) {
      parentItem = NodeItem.parent();
    }
    parentItem.clearChildren();
    // Ids from the previous level no longer match the rebuilt nodes, so they are cleared with the
    // tree.
    selectedIds.clear();
    treeRoot = TreeNode.root();
    if (items != null) {
      if (items.isEmpty()) {
        return;
      }
      createTree(items);
      getSelectedIds();
    }

    treeView = new AndroidTreeView(getActivity(), treeRoot);
    treeView.setDefaultAnimation(true);
    treeView.setSelectionModeEnabled(true);
    binding.container.addView(treeView.getView());
  }

  /**
   * Each division node gets its directors and clusters as children. Directors are User-valued
   * nodes carrying the division right, which is what getSelectedIds keeps at that level.
   */
  private void createTree(List<Division> items) {
    for (Division division : items) {
      NodeItem divisionParent = new NodeItem(RIGHT_CREATE_TASK_FOR_DIVISION, division, division.getId(), null,
        division.getName(), Collections.emptyList(), parentItem);
      TreeNode divisionParentItem = createTreeNode(divisionParent);
      createDivisionDirNodes(divisionParent, divisionParentItem, division.getDirs());
      createClusterNodes(divisionParent, divisionParentItem, division);
      parentItem.addChild(divisionParent);
      treeRoot.addChildren(divisionParentItem);
    }
  }

  /**
   * Cluster nodes carry the region right, with the cluster's directors and shops beneath them. The
   * parent becomes selectable only once it has at least one child.
   */
  private void createClusterNodes(NodeItem divisionParent, TreeNode parentTreeNode, Division division) {
    for (Cluster cluster : division.getClusters()) {
      NodeItem clusterParent = new NodeItem(RIGHT_CREATE_TASK_FOR_REGION, cluster, cluster.getId(), null,
        cluster.getName(), Collections.emptyList(), divisionParent);
      TreeNode clusterNode = createTreeNode(clusterParent);
      createDirNodes(clusterParent, clusterNode, cluster.getDirs());
      createShopNodes(clusterParent, clusterNode, cluster.getChildren());
      divisionParent.setSelectable(true);
      divisionParent.addChild(clusterParent);
      parentTreeNode.addChild(clusterNode);
    }
  }

  /**
   * Director nodes copy their parent's right code, so selecting one counts at that level; a null
   * list adds nothing and leaves the parent unchanged. createDirNodes below does the same for
   * clusters.
   */
  private void createDivisionDirNodes(NodeItem divisionItem, TreeNode divisionNode, List<User> directorItems) {
    if (directorItems == null) {
      return;
    }
    for (User directorItem : directorItems) {
      NodeItem directorParent = new NodeItem(RIGHT_CREATE_TASK_FOR_DIVISION, directorItem, directorItem.getId(), null,
        directorItem.getFullName() + "", Collections.emptyList(), divisionItem);
      divisionItem.setSelectable(true);
      divisionItem.addChild(directorParent);
      divisionNode.addChild(createTreeNode(directorParent));
    }
  }

  private void createDirNodes(NodeItem clusterItem, TreeNode clusterNode, List<User> dirs) {
    if (dirs == null) {
      return;
    }
    for (User dir : dirs) {
      NodeItem dirParent = new NodeItem(RIGHT_CREATE_TASK_FOR_REGION, dir, dir.getId(), null,
        dir.getFullName() + "", Collections.emptyList(), clusterItem);
      clusterItem.setSelectable(true);
      clusterItem.addChild(dirParent);
      clusterNode.addChild(createTreeNode(dirParent));
    }
  }

  /**
   * Shop director nodes carry the shop's SAP, so getSelectedIds can write it to the SAP field when
   * the director is selected.
   */
  private void createShopDirNodes(NodeItem shopItem, TreeNode shopNode, List<User> shopDirs, String sap) {
    if (shopDirs == null) {
      return;
    }
    for (User dir : shopDirs) {
      NodeItem dirParent = new NodeItem(RIGHT_CREATE_TASK_FOR_SHOP, dir, dir.getId(), sap,
        dir.getFullName() + "", Collections.emptyList(), shopItem);
      shopItem.setSelectable(true);
      shopItem.addChild(dirParent);
      shopNode.addChild(createTreeNode(dirParent));
    }
  }

  /**
   * Shop nodes store the id cast to int and the label "SAP, locality", and get one director child
   * when the shop has a director. This is used both under clusters and directly under parentItem
   * in flat mode.
   */
  private void createShopNodes(NodeItem dirItem, TreeNode dirNode, List<Shop> shops) {
    for (Shop shop : shops) {
      NodeItem shopItem = new NodeItem(RIGHT_CREATE_TASK_FOR_SHOP, shop, (int) shop.getId(), shop.getSap(),
        shop.getSap() + ", " + shop.getLocality(), Collections.emptyList(), dirItem);
      TreeNode shopNode = createTreeNode(shopItem);
      List<User> shopDirs = new ArrayList<>();
      if (shop.getDir() != null) {
        shopDirs.add(shop.getDir());
      }
      createShopDirNodes(shopItem, shopNode, shopDirs, shop.getSap());
      dirItem.setSelectable(true);
      dirItem.addChild(shopItem);
      dirNode.addChild(shopNode);
    }
  }

  private List<User> createShopDirs(Shop shop) {
    List<User> ret = new ArrayList<>();
    User dir = new User();
    dir.setId((int) shop.getDirectorId());
    dir.setLevel(UserLevel.SHOP);
    ret.add(dir);
    return ret;
  }

  /**
   * Pre-checks the item when CreateTaskHelper holds a saved right equal to both the active level
   * and the item's right. In hierarchy mode membership is looked up by right and id, in flat mode
   * against the saved shop ids. The node is rendered through NodeItemHolder.
   */
  private TreeNode createTreeNode(NodeItem item) {
    CreateTaskHelper helper = CreateTaskHelper.INSTANCE;
    if (helper.getSavedSelectedRights() != null
      && helper.getSavedSelectedRights() == selectedRights
      && item.getRights() == helper.getSavedSelectedRights()) {
      boolean isFlatList = getArguments().getBoolean(IS_FLAT_LIST);
      if (!isFlatList) {
        if (helper.isContainsSelectedIdId(item.getRights(), item.getId())) {
          item.setSelected(true, true);
        }
      } else {
        if (helper.getSelectedShopsIds().contains(item.getId())) {
          item.setSelected(true, true);
        }
      }
    }

    return new TreeNode(item)
      .setViewHolder(new NodeItemHolder(getActivity()));
  }

  /**
   * EventBus handler for node selection changes. Select-all becomes checked only when the selected
   * item count equals the child count. The tag set first tells the box's listener not to push the
   * change back into the tree. Ids and the SAP field are then recomputed.
   */
  public void onEvent(NodeSelectionEvent event) {
    allSelected = parentItem.getSelectedItems().size() == parentItem.getChildren().size();
    if (allSelected != binding.selectAll.isChecked()) {
      binding.selectAll.setTag(true);
      binding.selectAll.setChecked(allSelected);
    }
    getSelectedIds();
  }

  /**
   * Linear search by id; returns null when absent, in which case getSelectedIds stores a User
   * holding only the id.
   */
  private User findUserFromTasksManagers(int id) {
    User ret = null;
    for (User taskManager : taskManagers) {
      if (taskManager != null && taskManager.getId() != null) {
        if (taskManager.getId() == id) {
          ret = taskManager;
          break;
        }
      }
    }
    return ret;
  }

  /**
   * Recomputes selectedIds and returns them comma-joined: selected nodes 5 and 7 give "5,7", and
   * an empty selection gives "". At the task manager level the checked radio id is the only
   * result, and the matching user is appended to the helper's executors; without a radio group it
   * falls through to the tree. In hierarchy mode only User-valued nodes of the active right count,
   * so divisions, clusters and shops themselves are skipped; in flat mode every node of that right
   * counts.
   */
  private String getSelectedIds() {
    selectedIds.clear();
    boolean isFlat = getArguments().getBoolean(IS_FLAT_LIST);
    if (selectedRights == RIGHT_CREATE_TASK_FOR_TASK_MANAGER) {
      if (managersRG != null) {
        int checkedId = managersRG.getCheckedRadioButtonId();
        if (checkedId == -1) {
          return "";
        } else {
          selectedIds.add(checkedId);
          User manager = findUserFromTasksManagers(checkedId);
          if (manager == null) {
            manager = new User();
            manager.setId(checkedId);
          }
          CreateTaskHelper.INSTANCE.getSelectedExecutorIds().add(manager);
          return String.valueOf(checkedId);
        }
      }
    }
    StringBuilder ret = new StringBuilder();
    StringBuilder saps = new StringBuilder();
    if (parentItem == null) {
      return "";
    }
    for (NodeItem nodeItem : parentItem.getSelectedItems()) {
      if (nodeItem.getRights() == selectedRights) {
        Object nodeValue = nodeItem.getValue();
        if (!(nodeValue instanceof User) && !isFlat) {
          continue;
        }
        selectedIds.add(nodeItem.getId());
        ret.append(nodeItem.getId()).append(",");
        if (selectedRights == RIGHT_CREATE_TASK_FOR_SHOP || getArguments().getBoolean(IS_FLAT_LIST)) {
          // SAPs are collected one per line; for example "A\nB\n" becomes "A\nB" after the last
          // newline is cut below.
          saps.append(nodeItem.getSap()).append("\n");
        }
      }
    }
    if (!saps.toString().isEmpty()) {
      saps.replace(saps.toString().lastIndexOf("\n"), saps.length(), "");
    }
    if (ret.length() > 0) {
      // Drops the trailing comma left by the loop.
      ret.setLength(ret.length() - 1);
    }

    if (selectedRights == RIGHT_CREATE_TASK_FOR_SHOP || getArguments().getBoolean(IS_FLAT_LIST)) {
      binding.selectionET.setText(saps.toString());
    }
    return ret.toString();
  }

  /**
   * Pushes the final selection into CreateTaskHelper. Hierarchy mode appends each selected User
   * node to the executors and files its id under its right; flat mode appends every selected node
   * id to the shop ids. All four buckets are created first, so ret.get never returns null for the
   * right codes this tree uses. The root's selection state also becomes the helper's select-all
   * flag.
   */
  private HashMap<Integer, ArrayList<Integer>> collectSelectedIds() {
    HashMap<Integer, ArrayList<Integer>> ret = new HashMap<>();
    ret.put(RIGHT_CREATE_TASK_FOR_TASK_MANAGER, new ArrayList<>());
    ret.put(RIGHT_CREATE_TASK_FOR_DIVISION, new ArrayList<>());
    ret.put(RIGHT_CREATE_TASK_FOR_REGION, new ArrayList<>());
    ret.put(RIGHT_CREATE_TASK_FOR_SHOP, new ArrayList<>());
    if (parentItem == null) {
      return ret;
    }
    CreateTaskHelper helper = CreateTaskHelper.INSTANCE;
    helper.setAllSelected(parentItem.isSelected());
    for (NodeItem nodeItem : parentItem.getSelectedItems()) {
      boolean isFlat = getArguments().getBoolean(IS_FLAT_LIST);
      if (!isFlat) {
        Object nodeValue = nodeItem.getValue();
        if (nodeValue instanceof User) {
          ret.get(nodeItem.getRights()).add(nodeItem.getId());
          helper.getSelectedExecutorIds().add((User) nodeValue);
        }
      } else {
        helper.getSelectedShopsIds().add(nodeItem.getId());
      }
    }
    return ret;
  }

  /**
   * Splits the text by any of the separators, selects the matching SAPs in the tree,
   * highlights the unknown ones in red and puts the result back into the selection field.
   *
   * @param txtSaps text with SAPs
   */
  private void splitAndHandleSaps(String txtSaps) {
    // Splits on comma, period, semicolon, newline or space. Consecutive separators give empty
    // tokens, which are ignored below, and split drops trailing ones; "100, 200" gives "100", "",
    // "200".
    String saps[] = txtSaps.split("[,.;\n ]");
    // Matching needs a built tree, so input given before data loads does nothing.
    if (treeView != null && treeRoot != null) {
      ArrayList<String> foundSaps = findAndSelectNode(treeRoot, Arrays.asList(saps), new ArrayList<>());
      SpannableStringBuilder highlighted = new SpannableStringBuilder(txtSaps);
      StringBuilder incorrectSaps = new StringBuilder();
      int count = 0;
      for (String sap : saps) {
        if (!sap.isEmpty() && !foundSaps.contains(sap)) {
          // The red span covers the first occurrence of the token in the original text.
          highlighted.setSpan(new ForegroundColorSpan(Color.RED), txtSaps.indexOf(sap), txtSaps.indexOf(sap) + sap.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
          incorrectSaps.append(sap).append(", ");
          count++;
        }
      }
      if (incorrectSaps.length() > 0) {
        // Cuts the trailing ", "; the plural prefix follows the number of unmatched tokens, so two
        // misses X and Y give the plural form for 2 followed by "X, Y".
        incorrectSaps.setLength(incorrectSaps.length() - 2);
        incorrectSaps.insert(0, LocalizationUtil.getLocalizedPluralString(R.plurals.new_task_incorrect_sap, count));
        EventBus.getDefault().post(new ShowAlert(incorrectSaps.toString()));
      }
      binding.selectionET.setText(highlighted);
    }
  }

  /**
   * Finds the nodes with the given SAPs in the tree view and selects them
   *
   * @param node root of the subtree to search
   * @param saps SAPs to look for
   * @param foundSaps collects the SAPs that were found
   * @return ArrayList<String> foundSaps
   */
  private ArrayList<String> findAndSelectNode(TreeNode node, List<String> saps, ArrayList<String> foundSaps) {
    // In the division → cluster → shop tree, shop nodes sit at level 3, so only that depth is
    // matched, and their director children are not visited. Cluster directors at the same depth
    // have no SAP and are skipped. A match expands its division and cluster so it becomes visible,
    // then is selected and recorded.
    if (node.getLevel() != 3) {
      if (node.getChildren() == null || node.getChildren().isEmpty()) {
        return foundSaps;
      }
      for (TreeNode child : node.getChildren()) {
        findAndSelectNode(child, saps, foundSaps);
      }
    } else {
      if (node.getValue() instanceof NodeItem) {
        NodeItem nodeItem = (NodeItem) node.getValue();
        if (nodeItem.getSap() != null) {
          if (saps.contains(nodeItem.getSap())) {
            treeView.expandNode(node.getParent().getParent());
            treeView.expandNode(node.getParent());
            nodeItem.setSelected(true, false);
            foundSaps.add(nodeItem.getSap());
          }
        }
      }
    }
    return foundSaps;
  }

  /**
   * Resets the helper's select-all flag, the select-all box, the ids and the SAP field, then shows
   * the active level. Cached data is drawn at once. Otherwise progress is shown and a request is
   * made, and its callback fills the cache and draws. An unknown right code, such as 0 from a
   * missing spinner key, draws an empty tree.
   */
  private void onLevelChanged() {
    CreateTaskHelper.INSTANCE.setAllSelected(false);
    binding.selectAll.setChecked(false);
    selectedIds.clear();
    binding.selectionET.setText("");
    switch (selectedRights) {
      case RIGHT_CREATE_TASK_FOR_TASK_MANAGER: {
        if (taskManagers.isEmpty()) {
          progress.show(getActivity());
          actualizeAccount(()->{
            final String strRoles = AppSettings.getInstance().getRoles();

            // Without stored roles nothing is requested and the progress is closed.
            if(strRoles == null){
              progress.hide();
              return;
            }

            String level = "";
            Integer id = null;
            // The scope comes from the stored roles, checked in this order by substring: admin
            // wins with COMPANY scope and no id, operation director gets COMPANY with the business
            // director id, and curator gets DIVISION with that id. Any other roles show a
            // no-permission alert and send no request.
            if (strRoles.contains("ROLE_ADMIN")) {
              level = "COMPANY";
            } else if (strRoles.contains("ROLE_OPERATION_DIRECTOR")) {
              id = AppSettings.getInstance().getBusinessDirId();
              level = "COMPANY";
            } else if(strRoles.contains("ROLE_CURATOR")) {
              id = AppSettings.getInstance().getBusinessDirId();
              level = "DIVISION";
            }else {
              progress.hide();
              level = "";
              EventBus.getDefault().post(new ShowAlert(R.string.manual_tasks_no_permissions_create));
            }

            if (!level.equals("")) {
              WrsNet.getSession().getTaskManagersList("ROLE_TASK_MANAGER", id, level,
                      createTaskManagersCallback(taskManagers) );
            }

          });
        } else {
          showTaskManagersList();
        }
        break;
      }
      case RIGHT_CREATE_TASK_FOR_DIVISION: {
        if (divisionsForDivs.isEmpty()) {
          progress.show(getActivity());
          actualizeAccount(()->WrsNet.getSession().getHierarchyDivisions("true", createHierarchyCallback(divisionsForDivs) ));
        } else {
          showData(divisionsForDivs);
        }
        break;
      }
      case RIGHT_CREATE_TASK_FOR_REGION: {
        if (divisionsForRegions.isEmpty()) {
          progress.show(getActivity());
          actualizeAccount(()->WrsNet.getSession().getHierarchyRegions("true",
                  AppSettings.getInstance().getBusinessDirId(), createHierarchyCallback(divisionsForRegions)));
        } else {
          showData(divisionsForRegions);
        }
        break;
      }
      case RIGHT_CREATE_TASK_FOR_SHOP: {
        if (divisionsForShops.isEmpty()) {
          progress.show(getActivity());
          actualizeAccount(()->WrsNet.getSession().getHierarchy("shops", createHierarchyCallback(divisionsForShops)));
        } else {
          showData(divisionsForShops);
        }
        break;
      }
      default: {
        showData(null);
        break;
      }
    }
  }

  /**
   * Runs the given work immediately on the calling thread.
   */
  private void actualizeAccount(Runnable callback) {
    callback.run();
  }

  /**
   * Success hides progress, appends the items to the level's cache and draws them. Failure draws
   * an empty list, which leaves the container blank, and reports the error. The cache then stays
   * empty, so the next level change retries.
   */
  private Callback<List<Division>> createHierarchyCallback(List<Division> holder) {
    return new Callback<List<Division>>() {
      @Override
      public void success(List<Division> items, Response response) {
        progress.hide();
        holder.addAll(items);
        showData(items);
      }

      @Override
      public void failure(RetrofitError error) {
        showData(Collections.emptyList());
        parseRetrofitError(error, "getting hierarchy FAILED");
      }
    };
  }

  /**
   * Same pattern for task managers: success caches and shows the radio list, failure blanks the
   * container and reports the error.
   */
  private Callback<List<User>> createTaskManagersCallback(List<User> holder) {
    return new Callback<List<User>>() {
      @Override
      public void success(List<User> resp, Response response) {
        progress.hide();
        holder.addAll(resp);
        showTaskManagersList();
      }

      @Override
      public void failure(RetrofitError error) {
        showData(Collections.emptyList());
        parseRetrofitError(error, "getting hierarchy FAILED");
      }
    };
  }

  /**
   * Builds the description from the size of selectedIds, using a plural string per level; for
   * example, two regions use selected_regions with quantity 2. Flat-mode shop selection gets an
   * empty description. Every listed level ends in onSuccess, which hides progress and navigates
   * back.
   */
  private void lastWayForResponsible(Context context, String selectedIdsText) {
    progress.show(context);
    createLastWayCallback(context);
    switch (selectedRights) {
      case RIGHT_CREATE_TASK_FOR_TASK_MANAGER:
        onSuccess(context, R.plurals.selected_tasks_managers, selectedIds.size());
        break;
      case RIGHT_CREATE_TASK_FOR_DIVISION:
        onSuccess(context, R.plurals.selected_divisions, selectedIds.size());
        break;
      case RIGHT_CREATE_TASK_FOR_REGION:
        onSuccess(context, R.plurals.selected_regions, selectedIds.size());
        break;
      case RIGHT_CREATE_TASK_FOR_SHOP:
        boolean isFlat = getArguments().getBoolean(IS_FLAT_LIST);
        if (!isFlat) {
          onSuccess(context, R.plurals.selected_dirs, selectedIds.size());
        } else {
          onSuccess(context, "");
        }
        break;
    }
  }

  private void onSuccess(Context context, int stringRes, int idsSize) {
    // The count serves as both the plural quantity and the format argument, so 3 picks the form
    // for 3, filled with 3.
    onSuccess(context, LocalizationUtil.getLocalizedPluralString(stringRes, idsSize, idsSize));
  }

  /**
   * Stores the description and the active right, also as the saved right that createTreeNode
   * compares on the next build. It then collects the selected ids into the helper before going
   * back. A null context returns without storing anything.
   */
  private void onSuccess(Context context, String description) {
    if (context == null) {
      return;
    }
    CreateTaskHelper helper = CreateTaskHelper.INSTANCE;
    helper.setDescription(description);
    helper.setSelectedRights(selectedRights);
    helper.setSavedSelectedRights(selectedRights);
    collectSelectedIds();
    progress.hide();
    try {
      callback.goBack();
    } catch (NullPointerException e) {
      // ignored
    }
  }

  private Callback<ItemsSelectedResponse> createLastWayCallback(Context context) {
    return new Callback<ItemsSelectedResponse>() {
      @Override
      public void success(ItemsSelectedResponse itemsSelectedResponse, Response response) {
        progress.hide();
        if (itemsSelectedResponse != null) {
          onSuccess(context, itemsSelectedResponse.description);
        }
      }

      @Override
      public void failure(RetrofitError error) {
        parseRetrofitError(error, "server handling of selected items FAILED");
      }
    };
  }

  /**
   * Hides progress and logs the tag. Status 401 posts ReauthRequired, and any other status posts a
   * generic error snack. When the error carries no response, getResponse() returns null, reading
   * the status throws, and the catch reports no connection.
   */
  private void parseRetrofitError(RetrofitError error, String tag) {
    progress.hide();
    Logger.l(tag);
    try {
      int responseCode = error.getResponse().getStatus();
      Logger.l("error -> " + responseCode);
      if (responseCode != 401) {
        EventBus.getDefault().post(new ShowSnack(R.string.new_task_error));
      } else {
        EventBus.getDefault().post(new ReauthRequired());
      }
    } catch (Exception e) {
      e.printStackTrace();
      EventBus.getDefault().post(new ShowSnack(R.string.no_connection));
    }
  }
}
