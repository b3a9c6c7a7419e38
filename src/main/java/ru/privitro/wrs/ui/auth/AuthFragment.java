/*
 * Shows a login form for username, password and server and hands those values to
 * AuthorizationPresenter, which reports back through the AuthorizationCommon.View callbacks below.
 * The presenter is built in onCreate with an io scheduler for its work and the main-thread
 * scheduler for results, and it is attached once per fragment instance. doAuth is reached three
 * ways: Enter in the server field, the login button, or a FabClick event. Results leave the
 * fragment only as EventBus posts, OnAuthorizationSuccess or ShowSnack, and each result first
 * hides the progress indicator.
 */
package ru.privitro.wrs.ui.auth;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import ru.privitro.wrs.core.data.AppSettings;
import ru.privitro.wrs.event.FabClick;
import ru.privitro.wrs.event.OnAuthorizationSuccess;
import ru.privitro.wrs.event.ShowSnack;
import ru.privitro.wrs.lib.R;
import ru.privitro.wrs.lib.databinding.FragmentAuthBinding;
import ru.privitro.wrs.net.NetError;
import ru.privitro.wrs.presenters.authorization.AuthorizationCommon;
import ru.privitro.wrs.presenters.authorization.AuthorizationPresenter;
import ru.privitro.wrs.properties.app.AppDefaults;
import ru.privitro.wrs.ui.ACommonFragment;
import ru.privitro.wrs.ui.InProgress;
import ru.privitro.wrs.util.KeyboardUtil;
import ru.privitro.wrs.util.Logger;
import ru.privitro.wrs.util.PackageUtil;

public class AuthFragment extends ACommonFragment implements AuthorizationCommon.View{
    private AuthorizationPresenter mAuthPresenter;
    private InProgress progress = new InProgress();
    private FragmentAuthBinding binding;

    public static AuthFragment getInstance(){
        Logger.l("getInstance!");
        return new AuthFragment();
    }
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // A retained fragment keeps this instance across configuration changes, so onCreate and
        // the presenter setup run once while onCreateView rebuilds the binding each time.
        setRetainInstance(true);
        mAuthPresenter = new AuthorizationPresenter(
                Schedulers.io(),
                AndroidSchedulers.mainThread());
        mAuthPresenter.onAttachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_auth, container, false);
        AuthViewModel vm = new AuthViewModel(AppDefaults.getInstance().isShopDirectorModeEnabled());
        binding.setVm(vm);
        String server = AppSettings.getInstance().getServer();
        // A saved server that is null or empty falls back to the app default, so the field always
        // starts with some server.
        if (server == null || server.isEmpty()) {
            server = AppDefaults.getInstance().getDefaultServer();
        }
        binding.server.setText(server);
        binding.server.setOnKeyListener((v, keyCode, event) -> {
            // Only the down half of the Enter key is handled, so one press, which sends a down and
            // an up event, starts just one authorization.
            if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                KeyboardUtil.hideKeyboard(v);
                doAuth();
                // Returning true consumes Enter so the field does not handle it too.
                return true;
            }
            return false;
        });

        binding.authLoginButton.setOnClickListener((v) -> {
            hideKeyboard();
            doAuth();
        });
        binding.needssl.setChecked(AppDefaults.getInstance().isSslAutoEnabled());
        // For the package that PackageUtil.isEldorado matches, the field is hidden but keeps the
        // text set above, so doAuth still sends the saved or default server.
        if (PackageUtil.isEldorado(getPackage())) {
            binding.server.setVisibility(View.GONE);
        }

        return binding.getRoot();
    }
    public void doAuth() {
        Logger.l("auth");
        // Every value is trimmed before sending, so stray spaces from typing or pasting do not
        // reach the presenter.
        String username = crop(binding.login.getText().toString());
        String password = crop(binding.password.getText().toString());
        String server = crop(binding.server.getText().toString());
        mAuthPresenter.authorization(username, password, server, null);
    }

    // Strips leading and trailing whitespace
    private String crop (String inp){
        // Null passes through as null rather than failing.
        if (inp == null){
            return null;
        } else {
            // The trailing run is removed first, then the leading one, and inner spaces stay: "  a
            // b \n" becomes "a b".
            return inp.replaceAll("\\s+$", "").replaceAll("^\\s+", "");
        }
    }

    @Override
    public String getUsername() {
        return binding.login.getText().toString();
    }

    @Override
    public String getServer() {
        return crop(binding.server.getText().toString());
    }

    @Override
    public String getPassword() {
        return crop(binding.password.getText().toString());
    }

    @Override
    public void onAuthorizationSuccess() {
        showProgress(false);
        EventBus.getDefault().post(new OnAuthorizationSuccess());
    }

    @Override
    public void onAuthorizationError(NetError error) {
        showProgress(false);
        // A null error still yields the generic failure message; otherwise the error's own
        // localized text is shown, with the same generic string id passed along.
        if (error == null) {
            EventBus.getDefault().post(new ShowSnack(R.string.message_auth_unsuccess));
        } else {
            EventBus.getDefault().post(new ShowSnack(error.getLocalizedMessage(getActivity(), R.string.message_auth_unsuccess)));
        }
    }

    @Override
    public void showProgress(boolean show) {
        if (show){
            progress.show(getActivity());
        } else {
            progress.hide();
        }
    }

    @Override
    public void showSnackbar(int text) {
        EventBus.getDefault().post(new ShowSnack(text));
    }

    @Override
    public void onDestroyView() {
        // The presenter is notified before the view is torn down by super.
        mAuthPresenter.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hiding the indicator on pause keeps it from staying on screen after the fragment leaves
        // the foreground.
        showProgress(false);
    }

    @Override
    public void enableFingerprintTip(boolean enabled) {
    }

    /**
     * EventBus calls this by its onEvent name when a FabClick is posted while the fragment is
     * registered.
     */
    public void onEvent(FabClick click) {
        doAuth();
    }
}
