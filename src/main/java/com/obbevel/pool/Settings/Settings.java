package com.obbevel.pool.Settings;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Settings shared by the whole game. The physics defaults are the values that PhysicsSettings'
 * restore writes.
 */
public class Settings
{
    /**
     * How a collision's impulse is aimed; the index is the position in R.array.collVector.
     */
    public enum CollisionVector
    {
        LineOfCentres,
        DirectionOfMotion;

        public int getVec()
        {
            return ordinal();
        }

        public static CollisionVector fromVec(int vec)
        {
            return values()[vec];
        }
    }

    /** Raised when a settings screen is left, so the game reloads its settings. */
    public static boolean settingsModified = false;

    public static CollisionVector eCollisionVector = CollisionVector.LineOfCentres;
    public static boolean elasticShots = false;

    public static float strikerFric = 0.08f;
    public static float coinFric = 0.12f;
    public static float crokFric = coinFric;
    public static float rollingFric = 0.009f;
    public static float restitution = 0.92f;
    public static float strikerCoinMassRatio = 1.8f;
    public static float poolCueMassRatio = 1.0f;
    public static float poolCushRest = 0.75f;
    public static float poolCushComprFactor = 0.1f;
    public static float poolSlidingFric = 0.2f;
    public static float fieldOfView = 17.0f;
    public static float touchSensitivity = 1.0f;

    /** Language code of the screens; "" keeps the device's own. */
    public static String language = "";
    public static boolean keepScreenOn = false;
    /** Game server's address, stored for the game to read. */
    public static String serverAddress = "localhost";

    /**
     * Applies the chosen language to the context's resources, and makes it the default Locale.
     */
    public static void SetLocale(Context context)
    {
        if (language.length() == 0)
            return;

        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
