/*
 * A dialog click listener that does nothing, used where a button needs a non-null handler.
 */
package com.nd.android.backup.sysdata.common;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener
{

    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
    }

}
