/*
 * Second concrete binding for the fragment_auth layout, matching FragmentAuthBindingImpl member
 * for member: the same id-to-slot table, the same single observable slot for the AuthViewModel and
 * the same flag handling. The constructor builds a six-entry bindings array via mapBindings,
 * passes slots 1 to 5 to the base class and keeps slot 0 as the root LinearLayout. invalidateAll
 * and onChangeVm set bits in mDirtyFlags under the instance lock, and executeBindings clears them.
 * hasPendingBindings is therefore true only between those calls.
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

public class FragmentAuthBindingLandImpl extends FragmentAuthBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        // Slot numbers index the bindings array; authLoginButton in slot 4 becomes the first
        // base-constructor argument.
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

    public FragmentAuthBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));

    }
    private FragmentAuthBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots; onFieldChange handles local field 0, the vm
        // slot.
        super(bindingComponent, root, 1
            , (LocalizedButton) bindings[4]
            , (LocalizedEditText) bindings[1]
            , (LocalizedCheckBox) bindings[5]
            , (PasswordEditText) bindings[2]
            , (LocalizedEditText) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Must follow setTag(null) so that the root carries this binding rather than the layout
        // tag mapBindings consumed.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 1, the null entry of the mapping below, and requests a rebind,
                // which later runs executeBindings.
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
        // Returns false for any other variable id so callers can tell the variable is not part of
        // this layout.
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
            // No view reads the model, so running the bindings just clears every pending flag.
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
