/*
 * Feeds a two-level expandable list from DrawerDataModel items. The header list gives the groups
 * in order, and the map gives each group's children, keyed by the header object itself. Group and
 * child rows show a name and an image URL loaded with Picasso; the logo drawable appears while
 * loading or on error, and the image is cleared when the URL is invalid. Rows are inflated once
 * and reused through convertView, so each call overwrites text and image, and for children the
 * background. Every lookup requires each header in the list to have an entry in the map.
 */
package com.fenneren.rimsapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.model.DrawerDataModel;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

public class ExpandListAdapterDrawer extends BaseExpandableListAdapter {

    private Context _context;

    // header items
    private List<DrawerDataModel> _listDataHeader;

    // child data in format of header title, child title
    private HashMap<DrawerDataModel, List<DrawerDataModel>> _listDataChild;

    public ExpandListAdapterDrawer(Context context, List<DrawerDataModel> listDataHeader, HashMap<DrawerDataModel, List<DrawerDataModel>> listChildData) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
    }

    @Override
    public String getChild(int groupPosition, int childPosititon) {

        // Returns the child's display name rather than the model; a String return is allowed here
        // because it narrows Object.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition)).get(childPosititon).getName();
    }

    /**
     * Same lookup as getChild, but yields the child's image URL for getChildView.
     */
    public String getChildimage(int groupPosition, int childPosititon) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition)).get(childPosititon).getUrl();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are child positions and so are unique only within one group.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        String childText = "";
        // A failed lookup is printed and leaves the label empty.
        try {
            childText = (String) this.getChild(groupPosition, childPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (convertView == null) {

            LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // With a null parent, the root's layout_ attributes from the XML are not applied.
            convertView = infalInflater.inflate(R.layout.list_item_drawer, null);

        }

        LinearLayout lin_item = (LinearLayout) convertView.findViewById(R.id.linear_child);
        // Odd child positions get light grey and even ones white, so children 0 and 2 are white
        // and 1 and 3 are grey. Both branches set a colour, so a reused view drops its old
        // background.
        if (childPosition % 2 == 1) {
            lin_item.setBackgroundColor(_context.getResources().getColor(
                    R.color.lighttestgrey));
        } else {
            lin_item.setBackgroundColor(_context.getResources().getColor(
                    R.color.white));
        }
        ImageView imageView = (ImageView) convertView
                .findViewById(R.id.image_logo_child);



        String childimage= this.getChildimage(groupPosition, childPosition);

        // With no valid url any pending load is cancelled and the ImageView is cleared, so a
        // recycled row does not show the previous child's image.
        if (CommonUtils.isValidString(childimage)) {

            Picasso.with(_context)
                    .load(childimage)
                    .placeholder(R.drawable.logo)
                    .error(R.drawable.logo)
                    .into(imageView);
        } else {
            Picasso.with(_context).cancelRequest(imageView);
            imageView.setImageDrawable(null);
        }

        TextView txtListChild = (TextView) convertView
                .findViewById(R.id.lblListItem);

        txtListChild.setText(childText);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws NullPointerException if the header has no entry in the map.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition)).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition).getName();
    }

    /**
     * Group image URL, used only by getGroupView.
     */
    private String getImage(int groupPosition) {
        return this._listDataHeader.get(groupPosition).getUrl();
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // This check runs only when Java assertions are enabled.
            assert infalInflater != null;
            convertView = infalInflater.inflate(R.layout.list_group_drawer, null);
        }
        String groupText = (String) this.getGroup(groupPosition);
        String image = this.getImage(groupPosition);

        ImageView imageView = (ImageView) convertView.findViewById(R.id.icon_group);
        TextView textView = (TextView) convertView.findViewById(R.id.lblListHeader);
        // An invalid title or image clears the recycled view's old text or icon.
        if (CommonUtils.isValidString(groupText)) {
            textView.setText(groupText);
        } else {
            textView.setText("");
        }
        // A valid URL loads into the icon; otherwise the cancel and the null drawable keep an
        // earlier load from showing on this reused view.
        if (CommonUtils.isValidString(image)) {
            Picasso.with(_context)
                    .load(image)
                    .placeholder(R.drawable.logo)
                    .error(R.drawable.logo)
                    .into(imageView);
        } else {
            Picasso.with(_context).cancelRequest(imageView);
            imageView.setImageDrawable(null);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // False tells the list that the ids above do not stay tied to items when the data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Lets every child row be selected and clicked.
        return true;
    }
}
