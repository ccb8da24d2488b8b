/*
 * Gives a separately named FileProvider type so it can be registered as its own provider for QQ
 * sharing.
 */
package com.rentedex.app.share;

import androidx.core.content.FileProvider;

public class QqFileProvider extends FileProvider {
}
