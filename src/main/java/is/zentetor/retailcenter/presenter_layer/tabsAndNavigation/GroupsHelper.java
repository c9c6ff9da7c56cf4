/*
 * Runs the navigation bar's store-group dialogs. A manager dialog lists the logged-in user's
 * groups, and from its rows an add or edit dialog lists every store with a checkbox. Both dialogs
 * use one recycler layout and share static state: the inflater saved by showGroupManager, the
 * current name field, the edit flag and a map from store Id to checked state. Checkbox listeners
 * write that map, and the save button reads it to build a UserStoreGroup and hands it to the
 * database service. refreshGroups then reloads the groups from the database and rebuilds the
 * spinner. showGroupManager must run first, since the other dialogs are reached only through
 * listeners its adapter attaches, and they reuse its inflater.
 */
package is.zentetor.retailcenter.presenter_layer.tabsAndNavigation;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import is.zentetor.retailcenter.R;
import is.zentetor.retailcenter.RetailCrest;
import is.zentetor.retailcenter.presenter_layer.models.Store;
import is.zentetor.retailcenter.presenter_layer.models.UserStoreGroup;
import is.zentetor.retailcenter.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GroupsHelper extends TabsNavigationAndSettings {
    /**
     * The open manager dialog. The add and delete listeners dismiss it before moving on.
     */
    private static AlertDialog groupManagerDialog;
    /**
     * The open add or edit dialog, dismissed by the save and cancel buttons in the last store row.
     */
    private static AlertDialog addOrEditDialog;
    /**
     * Maps store Id to checked state for the open add or edit dialog. It is filled with every
     * store before that dialog appears, updated by checkbox listeners, and emptied by a successful
     * save.
     */
    private static HashMap<String, Boolean> checkedStores;
    /**
     * Saved by showGroupManager and reused by the add, edit and delete paths, so those paths
     * depend on showGroupManager having run first.
     */
    private static LayoutInflater layoutInflater;
    /**
     * Name field of the current add or edit dialog, read by saveGroup and by the store adapter
     * when it binds a row.
     */
    private static EditText groupName;
    /**
     * True while an edit dialog is open, so saveGroup skips the name-taken check and a group can
     * be saved under its own name. refreshGroups sets it back to false.
     */
    private static boolean isEdit = false;

    /**
     * Builds the manager dialog from the user's sorted groups. Both dialog buttons only dismiss
     * it, because add, edit and delete happen through buttons inside the rows.
     */
    public static void showGroupManager(LayoutInflater _layoutInflater){
        layoutInflater = _layoutInflater;
        View groupView = layoutInflater.inflate(R.layout.navbar_group_recycler, null);
        RecyclerView recyclerView = groupView.findViewById(R.id.groups_recycle_view);
        LinearLayoutManager llm = new LinearLayoutManager(mainActivity);
        recyclerView.setLayoutManager(llm);
        GroupManagerAdapter adapter = new GroupManagerAdapter(RetailCrest.getInstance().getLoggedInUser().getSortedUserGroups());
        recyclerView.setAdapter(adapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
        builder.setView(groupView);
        builder.setTitle(RetailCrest.getInstance().getResources().getString(R.string.group_manager_title));

        builder.setPositiveButton(RetailCrest.getInstance().getResources().getString(R.string.alert_dialog_ok),
                (dialog, which) -> dialog.dismiss());
        builder.setNegativeButton(RetailCrest.getInstance().getResources().getString(R.string.alert_dialog_cancel),
                (dialog, which) -> dialog.dismiss());
        groupManagerDialog = builder.create();
        groupManagerDialog.show();
    }

    /**
     * Opens the add dialog over every user store. It has no dialog buttons; save and cancel come
     * from the footer of the last store row. It relies on addGroups having filled checkedStores
     * first.
     */
    private static void showAddNewGroupDialog(){
        isEdit = false;
        View groupView = layoutInflater.inflate(R.layout.navbar_group_recycler, null);

        LinearLayout header = groupView.findViewById(R.id.store_group_add_store_header);
        header.setVisibility(View.VISIBLE);
        // Must be assigned before the adapter binds rows, because binding reads this field to
        // decide each checkbox's state.
        groupName = header.findViewById(R.id.store_group_name);

        RecyclerView recyclerView = groupView.findViewById(R.id.groups_recycle_view);
        LinearLayoutManager llm = new LinearLayoutManager(mainActivity);
        recyclerView.setLayoutManager(llm);
        GroupAddEditAdapter addGroupAdapter = new GroupAddEditAdapter(RetailCrest.getInstance().getLoggedInUser().userStores.stores);
        recyclerView.setAdapter(addGroupAdapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
        builder.setView(groupView);
        builder.setTitle(RetailCrest.getInstance().getResources().getString(R.string.group_manager_title));
        addOrEditDialog = builder.create();
        addOrEditDialog.show();
    }

    /**
     * The parameter shadows the static field, so the field is written through the class name
     * below.
     */
    private static void showEditGroupDialog(String groupName){
        isEdit = true;
        View groupView = layoutInflater.inflate(R.layout.navbar_group_recycler, null);

        LinearLayout header = groupView.findViewById(R.id.store_group_add_store_header);
        header.setVisibility(View.VISIBLE);
        GroupsHelper.groupName = header.findViewById(R.id.store_group_name);
        GroupsHelper.groupName.setText(groupName);
        // The name is locked because it is the key that getUserStoreGroups is looked up by.
        GroupsHelper.groupName.setEnabled(false);

        // Seeds the map from the stored group, so saving without touching a box keeps the group's
        // stores. For example, a group holding A and C out of stores A, B and C gives A=true,
        // B=false and C=true.
        checkedStores = new HashMap<>();
        for(int i = 0; i < RetailCrest.getInstance().getLoggedInUser().userStores.stores.size(); i++){
            String id = RetailCrest.getInstance().getLoggedInUser().userStores.stores.get(i).Id;
            checkedStores.put(id, belongsToGroup(groupName, id));
        }

        RecyclerView recyclerView = groupView.findViewById(R.id.groups_recycle_view);
        LinearLayoutManager llm = new LinearLayoutManager(mainActivity);
        recyclerView.setLayoutManager(llm);
        GroupAddEditAdapter addGroupAdapter = new GroupAddEditAdapter(RetailCrest.getInstance().getLoggedInUser().userStores.stores);
        recyclerView.setAdapter(addGroupAdapter);


        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
        builder.setView(groupView);
        builder.setTitle(RetailCrest.getInstance().getResources().getString(R.string.group_manager_title));
        addOrEditDialog = builder.create();
        addOrEditDialog.show();
    }


    /**
     * Listener for the manager's add button. The map is reset to every store unchecked before the
     * add dialog opens, so choices from an earlier dialog do not carry over.
     */
    private static View.OnClickListener addGroups(){
        return v -> {
            groupManagerDialog.dismiss();

            checkedStores = new HashMap<>(RetailCrest.getInstance().getLoggedInUser().userStores.stores.size());
            for(int i = 0; i < RetailCrest.getInstance().getLoggedInUser().userStores.stores.size(); i++){
                checkedStores.put(RetailCrest.getInstance().getLoggedInUser().userStores.stores.get(i).Id ,false);
            }

            showAddNewGroupDialog();
        };
    }

    /**
     * Checkbox listener for one row, keyed by the Id of the store bound to that row.
     */
    private static CompoundButton.OnCheckedChangeListener storeChecked(Store store) {
        return (buttonView, isChecked) -> {
            // Overwrites any earlier value for the same store.
            checkedStores.put(store.Id, isChecked);
        };
    }

    /**
     * Save listener. The checks run in order: empty name, no store ticked, then a name already in
     * use when not editing. Each failure sets an error on the name field and leaves the dialog
     * open.
     */
    private static View.OnClickListener saveGroup(){
        return v -> {
            if(groupName.getText() != null && !groupName.getText().toString().equals("")){
                if(!checkedStores.containsValue(true)){
                    groupName.setError(RetailCrest.getInstance().getString(R.string.no_store_selected_error));
                }else if(RetailCrest.getInstance().getLoggedInUser().getUserStoreGroups().containsKey(groupName.getText().toString())
                        && !isEdit){
                    groupName.setError(RetailCrest.getInstance().getString(R.string.group_exists_error));
                }else{
                    UserStoreGroup userStoreGroup = new UserStoreGroup();
                    userStoreGroup.groupName = groupName.getText().toString();

                    List<Store> selectedStores = new ArrayList<>();
                    // Collects ticked stores in the map's iteration order, which HashMap does not
                    // tie to the store list's order. Each entry is removed as it is read, so the
                    // map is empty after a save.
                    Iterator<Map.Entry<String, Boolean>> it = checkedStores.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry pair = it.next();
                        if (pair.getValue().equals(true)) {
                            // getStoreFromId turns the Id back into the user's Store object.
                            selectedStores.add(RetailCrest.getInstance().getLoggedInUser().userStores.getStoreFromId(pair.getKey().toString()));
                        }
                        it.remove();
                    }

                    userStoreGroup.groupStores = selectedStores.toArray(new Store[selectedStores.size()]);
                    // The group is persisted before refreshGroups reads the groups back from the
                    // database, so the new or edited group is in the reloaded list.
                    RetailCrest.getDbService().storeGroup(userStoreGroup);
                    refreshGroups();
                    addOrEditDialog.dismiss();
                }
            }else{
                groupName.setError(RetailCrest.getInstance().getString(R.string.requred_field_error));
            }
        };
    }

    /**
     * Edit listener for a manager row. The group name is captured when the row binds.
     */
    private static View.OnClickListener editGroup(String groupName){
        return v -> {
            showEditGroupDialog(groupName);
        };
    }

    private static View.OnClickListener cancelGroup(){
        return v -> {
            addOrEditDialog.dismiss();
        };
    }

    /**
     * Delete listener. It closes the manager, removes the group from the database, reloads the
     * groups, and rebuilds the manager with the saved inflater so the list reflects the deletion.
     */
    private static View.OnClickListener deleteGroup(String groupName){
        return  v -> {
            groupManagerDialog.dismiss();
            RetailCrest.getDbService().deleteGroup(groupName);
            refreshGroups();
            showGroupManager(layoutInflater);
        };
    }

    /**
     * Looks the group up by name, then scans its stores linearly for the Id. For a group holding
     * Ids 4 and 9, Id 9 gives true and Id 5 gives false.
     */
    public static Boolean belongsToGroup(String groupName, String id){
        UserStoreGroup selectedGroup = RetailCrest.getInstance().getLoggedInUser().getUserStoreGroups().get(groupName);
        // a name typed for a new group has no stored group yet
        if(selectedGroup == null){
            return false;
        }
        for(int i = 0; i < selectedGroup.groupStores.length; i++){
            if(selectedGroup.groupStores[i].Id.equals(id)){
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the user's groups with the database copy and rebuilds the spinner. It clears the
     * edit flag so the next dialog starts in add mode.
     */
    private static void refreshGroups(){
        RetailCrest.getInstance().getLoggedInUser().setUserStoreGroups(RetailCrest.getDbService().getGroups());
        SpinnerHelper.setUpSpinner();
        isEdit = false;
    }

    /**
     * Lists stores with one checkbox each, for both the add and the edit dialog. The list is held
     * as given.
     */
    public static class GroupAddEditAdapter extends RecyclerView.Adapter<GroupAddEditAdapter.UserStoreViewHolder>{

        private final List<Store> stores;

        public GroupAddEditAdapter(List<Store> stores) {
            this.stores = stores;
        }

        @Override
        public UserStoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new UserStoreViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.navbar_group_store_item, parent, false));
        }

        @Override
        public void onBindViewHolder(UserStoreViewHolder holder, int position) {
            holder.storeName.setText(stores.get(position).Name);
            // The add dialog starts with an empty name field, so every box binds unchecked. An
            // edited group's stores bind checked. A typed name with no stored group also gives
            // false. The recycled row's listener is removed first, so it writes nothing for its
            // previous store.
            holder.storeSelected.setOnCheckedChangeListener(null);
            holder.storeSelected.setChecked(groupName != null && !groupName.getText().toString().isEmpty()
                    ? belongsToGroup(groupName.getText().toString(), stores.get(position).Id)
                    : false);
            holder.storeSelected.setOnCheckedChangeListener(storeChecked(stores.get(position)));
            // Save and cancel live in the footer of the last row only. With no stores there is no
            // row, so no footer appears. Reset to GONE first because row views are reused.
            holder.footer.setVisibility(View.GONE);
            // With three stores, only position 2 satisfies this, so the buttons appear once, under
            // the last store.
            if(position == getItemCount()-1){
                holder.footer.setVisibility(View.VISIBLE);
                holder.saveButton.setOnClickListener(saveGroup());
                holder.cancelButton.setOnClickListener(cancelGroup());
            }
        }

        @Override
        public int getItemCount() {
            // A null list gives zero rows.
            return stores != null ? stores.size() : 0;
        }

        /**
         * Caches a store row's views, including the footer that only the last row shows.
         */
        public static class UserStoreViewHolder extends RecyclerView.ViewHolder{

            private final TextView storeName;
            private final CheckBox storeSelected;
            private final LinearLayout footer;
            private final Button saveButton;
            private final Button cancelButton;

            public UserStoreViewHolder(View itemView) {
                super(itemView);
                storeName = itemView.findViewById(R.id.group_store_name);
                storeSelected = itemView.findViewById(R.id.group_store_selected);
                footer = itemView.findViewById(R.id.group_create_footer);
                saveButton = itemView.findViewById(R.id.group_create_save);
                cancelButton = itemView.findViewById(R.id.group_create_cancel);
            }
        }

    }

    /**
     * Lists the user's groups in the manager dialog, with the add button in a header shown on the
     * first row.
     */
    public static class GroupManagerAdapter extends  RecyclerView.Adapter<GroupManagerAdapter.UserStoreGroupViewHolder>{
        private final List<UserStoreGroup> groups;

        GroupManagerAdapter(List<UserStoreGroup> groups){
            this.groups = groups;
        }

        @Override
        public UserStoreGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.navbar_group_item, parent, false);
            return new UserStoreGroupViewHolder(v);
        }

        @Override
        public void onBindViewHolder(UserStoreGroupViewHolder holder, int position) {
            holder.groupName.setText(groups.get(position).groupName);
            // Hidden first because rows are reused. Only row 0 shows the header, so with no groups
            // there is no row and no add button.
            holder.header.setVisibility(View.GONE);
            if(position == 0){
                holder.header.setVisibility(View.VISIBLE);
                holder.addButton.setOnClickListener(addGroups());
            }

            // The all-stores group is recognised by its localised name. Its edit and delete
            // buttons are disabled and greyed instead of getting listeners. A reused row is
            // enabled and coloured again for any other group.
            if(groups.get(position).groupName.equals(RetailCrest.getInstance().getString(R.string.store_groups_all_stores))){
                holder.editButton.setEnabled(false);
                Utils.colorFab(holder.editButton, R.color.light_grey);
                holder.deleteButton.setEnabled(false);
                Utils.colorFab(holder.deleteButton, R.color.light_grey);
            }
            else{
                holder.editButton.setEnabled(true);
                Utils.colorFab(holder.editButton, R.color.accent);
                holder.deleteButton.setEnabled(true);
                Utils.colorFab(holder.deleteButton, R.color.accent);
                holder.deleteButton.setOnClickListener(deleteGroup(groups.get(position).groupName));
                holder.editButton.setOnClickListener(editGroup(groups.get(position).groupName));
            }
        }

        @Override
        public int getItemCount() {
            // A null list gives zero rows.
            return groups != null ? groups.size() : 0;
        }

        /**
         * Caches a group row's name, header and three action buttons.
         */
        public static class UserStoreGroupViewHolder extends RecyclerView.ViewHolder{

            private final TextView groupName;
            private final LinearLayout header;
            private final FloatingActionButton addButton;
            private final FloatingActionButton editButton;
            private final FloatingActionButton deleteButton;

            public UserStoreGroupViewHolder(View itemView) {
                super(itemView);

                groupName = itemView.findViewById(R.id.groups_group_name);
                header = itemView.findViewById(R.id.group_header);
                addButton = itemView.findViewById(R.id.groups_add);
                editButton = itemView.findViewById(R.id.groups_edit);
                deleteButton = itemView.findViewById(R.id.groups_delete);
            }
        }

    }
}
