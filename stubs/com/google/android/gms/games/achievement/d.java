// Stand-in for Google Play services' Achievements.LoadAchievementsResult (obfuscated name d).
package com.google.android.gms.games.achievement;

import com.google.android.gms.common.api.x;

public interface d extends x {
    /** getAchievements(). */
    Iterable<Achievement> c();
}
