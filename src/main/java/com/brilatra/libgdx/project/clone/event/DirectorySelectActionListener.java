/*
 * Reusable button handler: it asks its SelectFileListener for a start directory and shows a
 * directory-only chooser over the base component. The chosen directory is passed back only when
 * the user approves.
 */
package com.brilatra.libgdx.project.clone.event;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JFileChooser;

public class DirectorySelectActionListener implements ActionListener {

    private JComponent base;
    private SelectFileListener selectListener;

    /**
     * Callback pair supplied by the caller: baseDirectory gives where the chooser opens, and
     * select receives the approved directory.
     */
    public interface SelectFileListener {

        public String baseDirectory();

        public void select(File selected);
    }

    public DirectorySelectActionListener(JComponent base, SelectFileListener listener) {

        this.base = base;
        this.selectListener = listener;
    }


    @Override
    public void actionPerformed(ActionEvent e) {

        String location = selectListener.baseDirectory();
        JFileChooser chooser = new JFileChooser(location);
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

        int res = chooser.showOpenDialog(base);

        if (res == JFileChooser.APPROVE_OPTION) {
            selectListener.select(chooser.getSelectedFile());
        }
    }
}
