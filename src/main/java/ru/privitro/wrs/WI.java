/*
 * Declares a contract with no behaviour of its own. Implementers supply navigation, titles, a
 * floating button, a debug line and an application Context.
 */
package ru.privitro.wrs;

import android.content.Context;

import androidx.annotation.DrawableRes;

public interface WI {
    void goBack();

    void onResumeFragment(Class classe);

    void setTitle(String title);

    void setTitle(int title);

    void setTitle(String title, String sub);

    void setFab(int icon);

    void hideFab();

    void showFab();

    void goToLevel(final String level);

    void restart();

    void showDebugLine();

    void hideDebugLine();

    void goUp();

    void goToLanguages();

    void onAuthSuccess();

    /**
     * The int must be a drawable resource ID, as the annotation tells lint. The overload below
     * takes text instead.
     */
    void setBaf(@DrawableRes int resid);

    void setBaf(String text);

    Context getApplicationContext();

}
