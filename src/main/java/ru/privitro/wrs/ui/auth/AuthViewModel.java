/*
 * Carries the shop-director mode flag into the auth layout, which receives it through setVm.
 */
package ru.privitro.wrs.ui.auth;

import androidx.databinding.BaseObservable;

public class AuthViewModel extends BaseObservable{

    public boolean isShopDirectorEnabled;

    public AuthViewModel(boolean isShopDirectorEnabled){
        this.isShopDirectorEnabled = isShopDirectorEnabled;
    }

}
