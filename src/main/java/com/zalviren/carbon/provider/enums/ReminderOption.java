package com.zalviren.carbon.provider.enums;

/**
 * How many minutes before a session starts its reminder goes off. NO_REMINDER is 0, so a stored
 * reminder time of 0 (or anything under a minute) reads back as no reminder.
 */
public enum ReminderOption {
    NO_REMINDER(0),
    FIVE_MINUTES(5),
    FIFTEEN_MINUTES(15),
    THIRTY_MINUTES(30),
    ONE_HOUR(60),
    ONE_DAY(1440);

    private final int value;

    ReminderOption(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The option of that many minutes; unknown values give NO_REMINDER. */
    public static ReminderOption fromInt(int value) {
        for (ReminderOption option : values()) {
            if (option.value == value) {
                return option;
            }
        }
        return NO_REMINDER;
    }
}
