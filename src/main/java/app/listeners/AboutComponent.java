package app.listeners;

import com.evnetec.sksplus.activity.AboutActivity;

/**
 * Implemented by the generated activity component; AboutInjector casts it to this type to fill
 * AboutActivity's fields.
 */
public interface AboutComponent {
    /**
     * Called once per activity instance, behind the injected flag.
     */
    void injectAboutActivity(AboutActivity activity);
}
