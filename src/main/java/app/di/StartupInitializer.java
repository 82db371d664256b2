package app.di;

import com.evnetec.sksplus.SksPlusApp;

import startup.StartupListener;
import startup.StartupStatus;

public final class StartupInitializer implements StartupListener {
    public static final StartupInitializer INSTANCE = new StartupInitializer();

    @Override
    public final void initialize(StartupStatus status) {
        // Reads the state but acts on nothing.
        int initState = SksPlusApp.initState;
    }
}
