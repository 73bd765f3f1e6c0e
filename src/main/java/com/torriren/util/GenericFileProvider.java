/*
 * An empty FileProvider subclass whose behaviour all comes from AndroidX FileProvider.
 */
package com.torriren.util;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {

}
