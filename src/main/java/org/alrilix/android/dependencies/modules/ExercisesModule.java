package org.alrilix.android.dependencies.modules;

/**
 * Has no members and provides nothing; it is only an empty final class.
 */
public final class ExercisesModule {
}
