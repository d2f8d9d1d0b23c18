/*
 * Binds DownloadTask objects to ListView rows. Each row shows a title, a downloaded/total size
 * line, a progress bar, a state label with an action label, and a thumbnail taken from an http,
 * file, asset or mipmap icon reference. getView reuses rows through a ViewHolder stored in the
 * row's tag. It reads the editMode flag on every bind, so after setEditMode and
 * notifyDataSetChanged each row shows a checkbox bound to the task's checked flag.
 */
package com.dalneno.quickhelper.download;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalneno.quickhelper.R;
import com.dalneno.quickhelper.imgaeloder.core.ImageLoader;

import java.io.InputStream;
import java.util.List;

public final class DownloadListAdapter extends ArrayAdapter
{
    /**
     * Caches a row's child views so findViewById runs only when a row is first inflated. It is
     * stored in the row view's tag and is also handed to ImageLoadCallback so a late image reaches
     * the right thumbnail.
     */
    static final class ViewHolder
    {
        public ImageView thumbnail;
        public TextView title;
        public TextView stateText;
        public TextView sizeText;
        public ProgressBar progressBar;
        public TextView iconStateText;
        public CheckBox checkBox;

        ViewHolder()
        {
        }
    }

    /**
     * textViewResourceId is ignored and 0 is passed up. items keeps the caller's own list object,
     * so tasks the caller adds or removes show up on the next notifyDataSetChanged.
     */
    public DownloadListAdapter(Context context, int textViewResourceId, List objects)
    {
        super(context, 0, objects);
        this.items = objects;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Only stores the flag; rows change when they are next bound, so callers follow this with
     * notifyDataSetChanged.
     */
    public final void setEditMode(boolean enabled)
    {
        editMode = enabled;
    }

    @Override
    public final int getCount()
    {
        return items.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
        return (long)position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        DownloadTask task = items.get(position);
        ViewHolder holder;
        // A null convertView means there is no recycled row: inflate one and cache its children in
        // a new holder. Otherwise reuse the holder from the tag.
        if(convertView == null)
        {
            convertView = inflater.inflate(R.layout.download_list_item, null);
            holder = new ViewHolder();
            holder.thumbnail = (ImageView)convertView.findViewById(R.id.thumbnail);
            holder.title = (TextView)convertView.findViewById(R.id.title);
            holder.sizeText = (TextView)convertView.findViewById(R.id.size);
            holder.stateText = (TextView)convertView.findViewById(R.id.state);
            holder.iconStateText =  (TextView)convertView.findViewById(R.id.ic_state);
            holder.progressBar = (ProgressBar)convertView.findViewById(R.id.progress);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.ic_checkbox);
            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder)convertView.getTag();
        }
        
        
        // Both branches set the visibility of the checkbox and the label, and the checkbox state
        // is set both ways, because a recycled row may still carry another task's values.
        if(editMode)
        {
            holder.iconStateText.setVisibility(View.INVISIBLE);
            holder.checkBox.setVisibility(View.VISIBLE);
            if(task.checked)
            {
                holder.checkBox.setChecked(true);
            } else
            {
                holder.checkBox.setChecked(false);
            }
        } else
        {
            holder.iconStateText.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.INVISIBLE);
        }
        holder.title.setText(task.getTitle());

        TextView sizeTextView = holder.sizeText;
        long downloadedSize = task.getDownloadedSize();
        long totalSize = task.getTotalSize();
        // Each size is printed in K below one megabyte and in M from there on, with two decimals.
        // Example: 512000 of 3145728 bytes is 0.49 M, so the K branch prints 500.00 K / and the
        // total prints 3.00 M, giving 500.00 K / 3.00 M.
        StringBuilder builder = new StringBuilder(50);
        float downloadedM = downloadedSize/1024.0f/1024.0f;
        if(downloadedM<1.0f) {
            builder.append(String.format("%1$.2f K / ",downloadedSize/1024.0f));
        } else {
            builder.append(String.format("%1$.2f M / ",downloadedM));
        }
        float totalSizeM = totalSize/1024.0f/1024.0f;
        if(totalSizeM<1.0f) {
            builder.append(String.format("%1$.2f K ",totalSize/1024.0f));
        } else {
            builder.append(String.format("%1$.2f M ",totalSizeM));
        }
        sizeTextView.setText(builder.toString());
        
        // The icon reference picks the source: http URLs go through ImageLoader, file and asset
        // URLs are decoded here on the calling thread, and a mipmap: prefix names one of the app's
        // mipmap resources.
        if(URLUtil.isHttpUrl(task.getIconUrl()))
        {
            // If loadDrawable returns a drawable, it is set at once. The callback carries this
            // row's holder, so its imageLoaded call sets the same thumbnail.
            BitmapDrawable drawable = ImageLoader.getInstance().loadDrawable(task.getIconUrl(), new ImageLoadCallback(this, holder));
            if(drawable != null)
            {
                holder.thumbnail.setImageDrawable(drawable);
                holder.thumbnail.setTag(Boolean.valueOf(true));
            }
        } else
        if(URLUtil.isFileUrl(task.getIconUrl()))
            // strip the "file:///" prefix
            holder.thumbnail.setImageBitmap(BitmapFactory.decodeFile(task.getIconUrl().substring(8)));
        else
        if(URLUtil.isAssetUrl(task.getIconUrl()))
            // strip the "file:///android_asset/" prefix
            holder.thumbnail.setImageBitmap(loadAssetBitmap(task.getIconUrl().substring(22)));
        else if(task.getIconUrl()!=null && task.getIconUrl().startsWith("mipmap:")) {
            // For mipmap:app_icon the lookup is the package name followed by :mipmap/app_icon.
            // getIdentifier returns 0 when no such resource exists, so only a positive id is
            // drawn.
            String resourceName = task.getIconUrl().replace("mipmap:", "");
            Resources rs = context.getResources();
            int resourceId = rs.getIdentifier(context.getPackageName()+":mipmap/"+resourceName,null,null);
            if(resourceId>0) {
                BitmapDrawable iconBitmapDrawable = (BitmapDrawable) rs.getDrawable(resourceId);
                holder.thumbnail.setImageBitmap(iconBitmapDrawable.getBitmap());
            }
        }
        // A stored progress above zero is used as is. Otherwise, once some bytes are in, the
        // percentage is derived and saved on the task, so later binds take the first branch.
        // Example: 250 of 1000 bytes gives 100*250/1000 = 25.
        if(task.getProgress() > 0)
        {
            holder.progressBar.setProgress(task.getProgress());
        } else
        if(task.getDownloadedSize() != 0L)
        {
            task.setProgress((int)((100L * task.getDownloadedSize()) / task.getTotalSize()));
            holder.progressBar.setProgress(task.getProgress());
        }
        // Each state sets the status text and the action label. FINISHED also forces the bar to
        // 100, whatever progress is stored.
        switch(items.get(position).getState())
        {
        case PAUSE:
            holder.stateText.setText(R.string.download_paused);
            holder.iconStateText.setText(R.string.soft_download_continue);
            break;

        case FAILED:
            holder.stateText.setText(R.string.download_failed);
            holder.iconStateText.setText(R.string.soft_download_continue);
            break;

        case DOWNLOADING:
            holder.stateText.setText(R.string.download_downloading);
            holder.iconStateText.setText(R.string.soft_download_pause1);
            break;

        case FINISHED:
            holder.progressBar.setProgress(100);
            holder.stateText.setText(R.string.download_finished);
            holder.iconStateText.setText(R.string.soft_download_finished);
            break;

        case INITIALIZE:
            holder.stateText.setText(R.string.download_initial);
            holder.iconStateText.setText(R.string.download_initial);
            break;
        }
        
        return convertView;
    }
    
    /**
     * Opens the named asset and decodes it into a bitmap. Any exception yields null, which is
     * passed on to setImageBitmap.
     */
    private Bitmap loadAssetBitmap(String assetName)
    {
        Bitmap bitmap = null;
        try
        {
            InputStream inputStream = context.getAssets().open(assetName);
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        }
        catch(Exception e)
        {
            return bitmap;
        }

        return bitmap;
    }

    private List<DownloadTask> items;
    private LayoutInflater inflater;
    private Context context;
    private boolean editMode = false;
}
