/*
 * Process-wide singleton that caches the game's coin balance, prize amounts and timing values,
 * backed by Prefs. Each getter reads Prefs lazily while its cached field is zero (coins while zero
 * or below). If the stored number is not positive, the getter substitutes a built-in default. Each
 * setter updates the cache and writes through to Prefs at once, so the next getter call sees the
 * new value without reading storage.
 */
package com.lanvivik.stroke.free.theme;

import com.lanvivik.stroke.free.Prefs;

public class GameSettings {
    private static GameSettings instance;
    private int coins, initialHint;
    private int prizeFairy;
    private int prizeDaily;
    private int prizeRewarded;
    private int priceForWin;
    private int bonusInterval;
    private int bonusShowTime;
    private int fairyShowTime;
    private int fairyShowTimeFast;
    private int bonusRequestTime;

    /**
     * Creates the single instance on the first call and returns it from then on.
     */
    public static GameSettings getInstance() {
        if (instance == null) {
            instance = new GameSettings();
        }
        return instance;
    }

    public int getCoins() {
        // A cached balance of zero or below is read from Prefs again on every call.
        if (coins <= 0) {
            coins = (int) Prefs.getCoins();
        }
        return coins;
    }

    public void setCoins(int c) {
        coins = c;
        Prefs.setCoins(coins);
    }

    public void addCoins(int c) {
        // A negative c subtracts. Example: a balance of 5 with addCoins(-3) stores 2 in both the
        // cache and Prefs.
        setCoins(getCoins() + c);
    }

    public int getPrizeFairy() {
        // The cache is zero until the first read. A stored value of zero or below becomes the
        // default 2, and since the default is non-zero, Prefs is not read again. The getters below
        // follow the same pattern with their own keys and defaults.
        if (prizeFairy == 0) {
            prizeFairy = (int) Prefs.getNumber("prize_fairy");
            if (prizeFairy <= 0) {
                prizeFairy = 2;
            }
        }
        return prizeFairy;
    }

    public int getPrizeDaily() {
        if (prizeDaily == 0) {
            prizeDaily = (int) Prefs.getNumber("prize_daily");
            if (prizeDaily <= 0) {
                prizeDaily = 1;
            }
        }
        return prizeDaily;
    }

    public int getPrizeRewarded() {
        if (prizeRewarded == 0) {
            prizeRewarded = (int) Prefs.getNumber("prize_rewarded");
            if (prizeRewarded <= 0) {
                prizeRewarded = 1;
            }
        }
        return prizeRewarded;
    }

    public int getPoints() {
        if (priceForWin == 0) {
            priceForWin = (int) Prefs.getNumber("price_for_win");
            if (priceForWin <= 0) {
                priceForWin = 10;
            }
        }
        return priceForWin;
    }

    public int getBonusInterval() {
        if (bonusInterval == 0) {
            bonusInterval = (int) Prefs.getNumber("bonus_interval");
            if (bonusInterval <= 0) {
                bonusInterval = 30000; //30 sec
            }
        }
        return bonusInterval;
    }

    public int getBonusShowTime() {
        if (bonusShowTime == 0) {
            bonusShowTime = (int) Prefs.getNumber("bonus_show_time");
            if (bonusShowTime <= 0) {
                bonusShowTime = 7000;
            }
        }
        return bonusShowTime;
    }

    public int getFairyShowTime() {
        // While used_hint is set, the fast time replaces the normal one, and the normal cached
        // value is left untouched.
        if (Prefs.getBoolean("used_hint")) {
            return getFairyShowTimeFast();
        }
        if (fairyShowTime == 0) {
            fairyShowTime = (int) Prefs.getNumber("fairy_show_time");
            if (fairyShowTime <= 0) {
                fairyShowTime = 60000;
            }
        }
        return fairyShowTime;
    }

    public int getFairyShowTimeFast() {
        if (fairyShowTimeFast == 0) {
            fairyShowTimeFast = (int) Prefs.getNumber("fairy_show_time_fast");
            if (fairyShowTimeFast <= 0) {
                fairyShowTimeFast = 40000;
            }
        }
        return fairyShowTimeFast;
    }

    public int getBonusRequestTime() {
        if (bonusRequestTime == 0) {
            bonusRequestTime = (int) Prefs.getNumber("bonus_request_time");
            if (bonusRequestTime <= 0) {
                bonusRequestTime = 35000;
            }
        }
        return bonusRequestTime;
    }

    /**
     * Not cached; every call reads Prefs.
     */
    public boolean isHintCountNow() {
        return Prefs.getBoolean("hint_count_now");
    }

    public void setHintCountNow(boolean hint_count_now) {
        Prefs.putBoolean("hint_count_now", hint_count_now);
    }


    /**
     * A value of zero or below is stored as given. Example: setPrizeFairy(0) clears the cache, so
     * the next getPrizeFairy reads 0 from Prefs and returns 2. The other setters behave the same
     * way.
     */
    public void setPrizeFairy(int prizeFairy) {
        this.prizeFairy = prizeFairy;
        Prefs.putNumber("prize_fairy", prizeFairy);
    }

    public void setPrizeRewarded(int prizeRewarded) {
        this.prizeRewarded = prizeRewarded;
        Prefs.putNumber("prize_rewarded", prizeRewarded);
    }

    public void setPriceForWin(int priceForWin) {
        this.priceForWin = priceForWin;
        Prefs.putNumber("price_for_win", priceForWin);
    }

    public void setInitialHint(int initialHint) {
        this.initialHint = initialHint;
        Prefs.putNumber("initial_hint", initialHint);
        // The flag is set before the coin check, so only the very first call can touch coins, even
        // when the balance was not 2 at that time.
        if (!Prefs.getBoolean("init_initial_hint")) {
            Prefs.putBoolean("init_initial_hint", true);
            // A balance of exactly 2 is replaced by initialHint. Any other balance stays as it is.
            if (getCoins() == 2) {
                setCoins(initialHint);//выставляем нужное значение
            }
        }
    }

    public void setPrizeDaily(int prizeDaily) {
        this.prizeDaily = prizeDaily;
        Prefs.putNumber("prize_daily", prizeDaily);
    }

    public void setBonusInterval(int bonusInterval) {
        this.bonusInterval = bonusInterval;
        Prefs.putNumber("bonus_interval", bonusInterval);
    }

    public void setBonusShowTime(int bonusShowTime) {
        this.bonusShowTime = bonusShowTime;
        Prefs.putNumber("bonus_show_time", bonusShowTime);
    }

    public void setFairyShowTime(int fairyShowTime) {
        this.fairyShowTime = fairyShowTime;
        Prefs.putNumber("fairy_show_time", fairyShowTime);
    }

    public void setFairyShowTimeFast(int fairyShowTimeFast) {
        this.fairyShowTimeFast = fairyShowTimeFast;
        Prefs.putNumber("fairy_show_time_fast", fairyShowTimeFast);
    }

    public void setBonusRequestTime(int bonusRequestTime) {
        this.bonusRequestTime = bonusRequestTime;
        Prefs.putNumber("bonus_request_time", bonusRequestTime);
    }
}
