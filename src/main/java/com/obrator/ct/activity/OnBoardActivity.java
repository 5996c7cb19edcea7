package com.obrator.ct.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;

import com.obrator.ct.R;
import com.obrator.ct.fragments.Permission_Fragment2;

public final class OnBoardActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView so AppCompat can prepare the window.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_board);
        // The onboarding pages are the start of this activity's own navigation host.
        NavController navController = ((NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.flFragment)).getNavController();
        NavGraph graph = navController.getNavInflater().inflate(R.navigation.nav_graph);
        graph.setStartDestination(R.id.onBoard_Fragment);
        // Its permission screen is the one that ends in MainActivity and finishes the onboarding.
        ((FragmentNavigator.Destination) graph.findNode(R.id.permission_Fragment)).setClassName(Permission_Fragment2.class.getName());
        navController.setGraph(graph);
    }

}
