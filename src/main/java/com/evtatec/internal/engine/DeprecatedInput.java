/*
 * Declares a package-private final subclass of Input that adds nothing.
 */
package com.evtatec.internal.engine;

import com.evtatec.engine.Input;

final class DeprecatedInput extends Input
{
}
