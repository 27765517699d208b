/*
 * For each key and URL pair, finds the button tagged with the key in the inflated layout and binds
 * a tap that starts webview carrying the URL under that key. On every resume it pushes its title
 * to the host. Subclasses pass everything through the constructor, and the host must be
 * MainActivity.
 */
package com.belratix;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A list of newspapers shared by HindiNews and EnglishNews. Each paper is a button tagged with the
 * extra key that webview reads; a tap starts webview with that key and the paper's URL.
 */
class NewsFragment extends Fragment {
    private final int layout;
    private final String title;
    private final String[][] papers;

    NewsFragment(int layout, String title, String[][] papers) {
        this.layout = layout;
        this.title = title;
        this.papers = papers;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(layout, container, false);
        // final lets each anonymous listener keep its own pair, so every button sends its own key
        // and URL.
        for (final String[] paper : papers) {
            root.findViewWithTag(paper[0]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), webview.class);
                    intent.putExtra(paper[0], paper[1]);
                    startActivity(intent);
                }
            });
        }
        return root;
    }

    @Override
    public void onResume() {
        // Runs on each resume, so a list brought back by the drawer restores its title; any host
        // other than MainActivity throws ClassCastException.
        super.onResume();
        ((MainActivity) getActivity()).setActionBarTitle(title);
    }
}
