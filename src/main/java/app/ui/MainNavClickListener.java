/*
 * Routes taps on the phone main screen's navigation to one action per mode number. Modes 0 to 2
 * switch the section, modes 4 to 7 switch the content category, and modes 8 and 9 open
 * PhoneAprendeHubActivity and CuarentaLobbyActivity. Any other value opens PhoneSearchActivity.
 * Mode 3 instead hands a CategoryDialogLoader to m1.i_2.A along with the activity's scope.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.pellanor.app.CuarentaLobbyActivity;
import com.pellanor.app.PhoneAprendeHubActivity;
import com.pellanor.app.PhoneMainActivity;
import com.pellanor.app.PhoneSearchActivity;
import kotlin.jvm.internal.Intrinsics;

public final class MainNavClickListener implements View.OnClickListener {
    public final int mode;

    public final PhoneMainActivity activity;

    public MainNavClickListener(PhoneMainActivity phoneMainActivity, int i) {
        this.mode = i;
        this.activity = phoneMainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                PhoneMainActivity phoneMainActivity = this.activity;
                phoneMainActivity.selectSection("home");
                break;
            case 1:
                PhoneMainActivity phoneMainActivity2 = this.activity;
                phoneMainActivity2.selectSection("eventos");
                break;
            case 2:
                PhoneMainActivity phoneMainActivity3 = this.activity;
                phoneMainActivity3.selectSection("perfil");
                break;
            case 3:
                final PhoneMainActivity phoneMainActivity4 = this.activity;
                // The boolean passed to the loader is true only when currentCategory equals
                // "serie". Because areEqual is used, a null category gives false rather than
                // throwing.
                m1.i_2.A(phoneMainActivity4.scope, new CategoryDialogLoader(phoneMainActivity4, Intrinsics.areEqual(phoneMainActivity4.currentCategory, "serie"), null));
                break;
            case 4:
                PhoneMainActivity phoneMainActivity5 = this.activity;
                phoneMainActivity5.selectCategory("inicio");
                break;
            case 5:
                PhoneMainActivity phoneMainActivity6 = this.activity;
                phoneMainActivity6.selectCategory("serie");
                break;
            case 6:
                PhoneMainActivity phoneMainActivity7 = this.activity;
                phoneMainActivity7.selectCategory("cinema");
                break;
            case 7:
                PhoneMainActivity phoneMainActivity8 = this.activity;
                phoneMainActivity8.selectCategory("mizedflix");
                break;
            case 8:
                PhoneMainActivity phoneMainActivity9 = this.activity;
                // Each screen is started with an explicit Intent that uses the current activity as
                // context, and no extras are added. The main activity is not finished, so it stays
                // on the back stack.
                phoneMainActivity9.startActivity(new Intent(phoneMainActivity9, (Class<?>) PhoneAprendeHubActivity.class));
                break;
            case 9:
                PhoneMainActivity phoneMainActivity10 = this.activity;
                phoneMainActivity10.startActivity(new Intent(phoneMainActivity10, (Class<?>) CuarentaLobbyActivity.class));
                break;
            // The default branch catches mode 10 and every value outside 0 to 9, so an unexpected
            // mode opens search rather than doing nothing.
            default:
                PhoneMainActivity phoneMainActivity11 = this.activity;
                phoneMainActivity11.startActivity(new Intent(phoneMainActivity11, (Class<?>) PhoneSearchActivity.class));
                break;
        }
    }
}
