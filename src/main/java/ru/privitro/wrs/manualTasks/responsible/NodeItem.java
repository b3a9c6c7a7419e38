package ru.privitro.wrs.manualTasks.responsible;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import ru.privitro.wrs.core.model.Shop;
import ru.privitro.wrs.core.net.model.User;

/**
 * A node of the selection tree. Selecting can cascade to children, and deselecting clears every
 * selected ancestor up the chain.
 */
public class NodeItem {

    private List<User> mDirs;
    private int mRights;
    private Object mValue;
    private int mId;
    private String mName;
    private String mSap;

    // список подуровней
    private ArrayList<NodeItem> children = new ArrayList<>();

    // ссылка на родительский item, необходимо для функции unSelectParent()
    private NodeItem parent = null;

    // признак того, что в данный момент элемент находиться в выбранном состоянии
    private boolean isSelected = false;

    // признак того, что в данный момент элемент можно выбрать
    private boolean isSelectable = false;

    // ссылка на элемент представления, отображающий текст элемента и его состояние
    private SelectionListener listener;

    public NodeItem(int rights, Object value, int id, String sap, String name, List<User> dirs, NodeItem parent) {
        mValue = value;
        mRights = rights;
        mId = id;
        mSap = sap;
        mName = name;
        mDirs = dirs;
        this.parent = parent;

        // выбирать можно узлы с сотрудниками, магазины и пользователей
        setSelectable(dirs != null && !dirs.isEmpty()
                || value != null && (value instanceof Shop || value instanceof User));
    }

    /**
     * The root gets -1 ids and no value or dirs. It is made selectable explicitly because the
     * constructor would leave it unselectable.
     */
    public static NodeItem parent() {
        NodeItem nodeItem = new NodeItem(-1, null, -1, null, null, null, null);
        nodeItem.setSelectable(true);
        return nodeItem;
    }

    public Object getValue() {
        return mValue;
    }

    // функции для добавления узла-потомка, получения всех узлов-потомков и их удаления
    public void addChild(NodeItem child) {
        children.add(child);
    }

    public ArrayList<NodeItem> getChildren() {
        return children;
    }

    /**
     * Empties the whole subtree from the bottom up, not only the direct children.
     */
    public void clearChildren() {
        for (NodeItem child: children) {
            child.clearChildren();
        }
        children.clear();
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * функция установки/снятия признака выбора,
     * при этом в случае если элемент имеет потомков и deep <code>true</code>
     * то все потомки приобретают также такое свойство
     *
     * @param selected признак выбора
     * @param deep     признак влияния
     */
    public void setSelected(boolean selected, boolean deep) {
        // нельзя изменять признак выбора у элемента, который не вблбиреться
        if (!isSelectable) return;

        isSelected = selected;

        // выбор элемента влияет на свойство isSelected всех вышестоящих элементов - каждый становиться не выбранным
        if (!isSelected) unSelectParent();

        // уведомляем представление об изменении состояния
        if (listener != null) {
            // The view is notified even when the value did not change.
            listener.setSelected(selected);
        }

        if (!deep) return;

        // если выбор влияет на дочерные элементы то рекурсивно вызываем setSelected
        for (NodeItem child : children) {
            child.setSelected(selected, true);
        }
    }

    private void unSelectParent() {
        if (parent != null && parent.isSelected()) {
            parent.setSelected(false, false);
        }
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isSelectable() {
        return isSelectable;
    }

    public void setSelectable(boolean selectable) {
        isSelectable = selectable;
    }

    /**
     * Collects selected descendants in pre-order. The node itself is never included.
     */
    public ArrayList<NodeItem> getSelectedItems() {
        ArrayList<NodeItem> result = new ArrayList<>();

        for (NodeItem item : getChildren()) {
            if (item.isSelected()) {
                result.add(item);
            }
            result.addAll(item.getSelectedItems());
        }
        return result;
    }

    public int getRights() {
        return mRights;
    }

    public void setRights(int rights) {
        mRights = rights;
    }

    public Integer getId() {
        return mId;
    }

    public void setId(Integer id) {
        mId = id;
    }

    public String getSap() {
        return mSap;
    }

    public void setSap(String sap) {
        mSap = sap;
    }

    /**
     * Функция формирования атрибутов узла.
     * Отображает текст узла, а также если это узел магазина с добавлением
     * фамилий сотрудников
     *
     * @return текстовое отображение узла
     */
    public String getTextAttribute() {
        StringBuilder result = new StringBuilder(mName);
        if (mDirs != null && !mDirs.isEmpty()) {
            result.append(":"); // появление соответствующего символа
            for (User employee : mDirs) {
                // Employees missing either name are left out entirely.
                if (TextUtils.isEmpty(employee.getFirstName()) || TextUtils.isEmpty(employee.getLastName())) {
                    continue;
                }

                if (!TextUtils.isEmpty(employee.getFirstName())) {
                    result.append(" ").append(employee.getFirstName());
                }
                if (!TextUtils.isEmpty(employee.getLastName())) {
                    result.append(" ").append(employee.getLastName());
                }
                result.append(",");
            }
            // Removes the trailing comma, or the colon when every employee was skipped. For
            // example, "Shop" with one employee named A B gives "Shop: A B".
            result.setLength(result.length() - 1);
        }
        return result.toString();
    }

    public interface SelectionListener {
        void setSelected(boolean selected);
    }

    public List<User> getDirs() {
        return mDirs;
    }
}
