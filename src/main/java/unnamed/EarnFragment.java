/*
 * Inflates the task screen layout and wires its start button to open TaskListActivity on top of
 * the hosting activity.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.apps.fdfdfdf.TaskListActivity;
import com.ggg.dfgfg.ggg.R;

/**
 * The "Task" screen: the way in to the task list.
 */
public class EarnFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_earn, container, false);
        view.findViewById(R.id.button_start_task).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), TaskListActivity.class));
            }
        });
        return view;
    }
}
