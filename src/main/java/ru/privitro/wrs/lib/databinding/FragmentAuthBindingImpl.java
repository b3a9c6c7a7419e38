/*
 * Concrete binding for fragment_auth that wires the five views from a bindings array built once
 * per instance, keeps a dirty-flag word and watches one observable slot holding the AuthViewModel.
 * Construction maps the view hierarchy, tags the root and calls invalidateAll, which schedules
 * executeBindings. executeBindings only clears the flags, so no view is ever written from the
 * model. invalidateAll and a whole-model change through onChangeVm set bits under the instance
 * lock, and hasPendingBindings reports them until the next executeBindings.
 */
package ru.privitro.wrs.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.ui.view.localization.LocalizedButton;
import ru.privitro.wrs.ui.view.localization.LocalizedCheckBox;
import ru.privitro.wrs.ui.view.localization.LocalizedEditText;
import ru.privitro.wrs.ui.view.PasswordEditText;

public class FragmentAuthBindingImpl extends FragmentAuthBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        // Maps each view id to its slot in the bindings array; slot 0 is the root, so R.id.server
        // lands in slot 3 and is passed as the server argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.login, 1);
        sViewsWithIds.put(R.id.password, 2);
        sViewsWithIds.put(R.id.server, 3);
        sViewsWithIds.put(R.id.authLoginButton, 4);
        sViewsWithIds.put(R.id.needssl, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentAuthBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the array size: the root plus the five ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));

    }
    private FragmentAuthBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (LocalizedButton) bindings[4]
            , (LocalizedEditText) bindings[1]
            , (LocalizedCheckBox) bindings[5]
            , (PasswordEditText) bindings[2]
            , (LocalizedEditText) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the plain tag that mapBindings read; setRootTag then attaches this binding to the
        // root for later lookups.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial value of mDirtyFlags, which field initialization sets
        // just before this constructor body runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 117 is the generated id of the "vm" variable
        if (117 == variableId) {
            setVm((ru.privitro.wrs.ui.auth.AuthViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable ru.privitro.wrs.ui.auth.AuthViewModel Vm) {
        // Only stores the model: no flag is set and no rebind is requested, since executeBindings
        // reads nothing from it.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((ru.privitro.wrs.ui.auth.AuthViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(ru.privitro.wrs.ui.auth.AuthViewModel Vm, int fieldId) {
        // fieldId 0 sets flag 0x1 and returns true so the base class knows the change was
        // consumed; any other field id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
}
