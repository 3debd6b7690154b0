/*
 * Swing panel that turns an Aseprite JSON export into a libGDX texture atlas file. The Load button
 * reads the JSON into a Spritesheet, lists its frames in a tree and enables the export controls.
 * The tag checkbox, prefix field and filter lists then edit that loaded sheet's frames and filters
 * in place, and Generate Atlas writes the same sheet to a chosen folder. The spritesheet field is
 * shared by every listener and is null until a load succeeds, which is why those controls start
 * disabled.
 */
package com.brilatra.libgdx.project.clone.app;

import com.brilatra.libgdx.project.App;
import com.brilatra.libgdx.project.clone.enums.TextureFilter;
import com.brilatra.libgdx.project.clone.export.AtlasExport;
import com.brilatra.libgdx.project.clone.files.filter.JsonFileFilter;
import com.brilatra.libgdx.project.clone.model.sprites.Frame;
import com.brilatra.libgdx.project.clone.model.sprites.Spritesheet;
import com.brilatra.libgdx.project.model.sprites.Tag;
import com.brilatra.libgdx.project.clone.util.GbcWrapper;
import com.brilatra.libgdx.project.util.GdxProjectUtils;
import com.brilatra.libgdx.project.clone.util.JsonReader;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.json.JSONException;

public class AsepriteSpritesheet extends JPanel {
    private App app;

    private JButton btnExplore;
    private JTextField txtJsonSource;

    /**
     * Last JSON file that loaded without error; the export folder chooser opens in its folder.
     */
    private File sourceJson;

    /**
     * Sheet read from sourceJson, null before the first successful load and edited in place by the
     * rename and filter listeners.
     */
    private Spritesheet spritesheet;

    private JTree tree;
    private DefaultTreeModel treeModel;
    /**
     * A single root is reused for every load; only its children are replaced.
     */
    private DefaultMutableTreeNode root;

    private JPanel pnlOptions;
    private JCheckBox chkUseTags;
    private JTextField txtAnimPrefix;
    private JButton btnGenerate;

    private JComboBox<TextureFilter> cmbMinFilter;
    private DefaultComboBoxModel<TextureFilter> minFilterModel;
    private JComboBox<TextureFilter> cmbMagFilter;
    private DefaultComboBoxModel<TextureFilter> magFilterModel;

    public AsepriteSpritesheet(){
        super(new GridBagLayout());

        // Components must exist before initListeners attaches listeners to them.
        init();

        initListeners();
    }

    private void init(){
        GbcWrapper gbc = new GbcWrapper();

        JPanel pnlSource = new JPanel(new GridBagLayout());
        pnlSource.setBorder(new TitledBorder("Source Aseprite JSON"));
        gbc.setGrid(0, 0);
        gbc.setGridSize(2, 1);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        add(pnlSource, gbc);

        // Load JSON
        btnExplore = new JButton("Load...");

        gbc.reset();
        pnlSource.add(btnExplore, gbc);

        // Path to JSON file
        txtJsonSource = new JTextField();
        txtJsonSource.setEditable(false);

        gbc.reset();
        gbc.setGrid(1, 0);
        gbc.weightx = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        pnlSource.add(txtJsonSource, gbc);

        root = new DefaultMutableTreeNode();
        treeModel = new DefaultTreeModel(root);
        tree = new JTree(treeModel);

        // The tree sits in column 0 spanning rows 1 and 2, so it runs beside both the options
        // panel and the Generate button, and weighty 1 gives it all spare height.
        gbc.reset();
        gbc.setGrid(0, 1);
        gbc.setGridSize(1, 2);
        gbc.setWeight(.5f, 1f);
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.BOTH;
        JScrollPane framesScroll = new JScrollPane(tree);
        framesScroll.setBorder(new TitledBorder("Frames"));
        add(framesScroll, gbc);

        pnlOptions = new JPanel(new GridBagLayout());
        pnlOptions.setBorder(new TitledBorder("Export Options"));
        gbc.reset();
        gbc.setGrid(1, 1);
        // Weighty 0 keeps the options panel at its preferred height, anchored to the top of its
        // cell.
        gbc.setWeight(.5f, 0f);
        gbc.anchor = GridBagConstraints.NORTH;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        add(pnlOptions, gbc);

        JLabel lblAnimation = new JLabel("Animation");
        gbc.reset();
        gbc.setGrid(0, 0);
        gbc.anchor = GridBagConstraints.WEST;
        pnlOptions.add(lblAnimation, gbc);

        chkUseTags = new JCheckBox("Use Tags as animations");
        chkUseTags.setEnabled(false);
        gbc.reset();
        gbc.setGrid(1, 0);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1;
        pnlOptions.add(chkUseTags, gbc);

        JLabel lblAnimPrefix = new JLabel("Animation prefix");
        gbc.reset();
        gbc.setGrid(0, 1);
        gbc.anchor = GridBagConstraints.WEST;
        pnlOptions.add(lblAnimPrefix, gbc);

        txtAnimPrefix = new JTextField();
        txtAnimPrefix.setEnabled(false);
        gbc.reset();
        gbc.setGrid(1, 1);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1;
        pnlOptions.add(txtAnimPrefix, gbc);

        JLabel lblMinFilter = new JLabel("Min. Filter");
        gbc.reset();
        gbc.setGrid(0, 2);
        gbc.anchor = GridBagConstraints.WEST;
        pnlOptions.add(lblMinFilter, gbc);

        // Each combo gets its own model built from the enum, so min and mag selections stay
        // independent. Like "Use Tags", both stay disabled until a JSON loads.
        minFilterModel = new DefaultComboBoxModel<>(TextureFilter.values());
        cmbMinFilter = new JComboBox<>(minFilterModel);
        cmbMinFilter.setEnabled(false);
        gbc.reset();
        gbc.setGrid(1, 2);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1;
        pnlOptions.add(cmbMinFilter, gbc);

        JLabel lblMagFilter = new JLabel("Mag. Filter");
        gbc.reset();
        gbc.setGrid(0, 3);
        gbc.anchor = GridBagConstraints.WEST;
        pnlOptions.add(lblMagFilter, gbc);

        magFilterModel = new DefaultComboBoxModel<>(TextureFilter.values());
        cmbMagFilter = new JComboBox<>(magFilterModel);
        cmbMagFilter.setEnabled(false);
        gbc.reset();
        gbc.setGrid(1, 3);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1;
        pnlOptions.add(cmbMagFilter, gbc);

        btnGenerate = new JButton("Generate Atlas");
        btnGenerate.setEnabled(false);
        // Column 1, row 2 puts the button under the options panel, beside the lower half of the
        // tree.
        gbc.setGrid(1, 2);
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        add(btnGenerate, gbc);
    }

    private void initListeners(){
        btnExplore.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                JFileChooser fileChooser = new JFileChooser();
                fileChooser.setFileFilter(new JsonFileFilter());
                fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

                // showOpenDialog blocks until the dialog closes; its parent is the component from
                // GdxProjectUtils.app.cloneApp(), not this panel.
                int res = fileChooser.showOpenDialog(GdxProjectUtils.app.cloneApp());
                if(res == JFileChooser.APPROVE_OPTION){
                    File selectedFile = fileChooser.getSelectedFile();
                    // Path and controls change only on a successful load; on failure the previous
                    // sheet and path stay as they were.
                    if(loadJSON(selectedFile)) {
                        sourceJson = selectedFile;
                        txtJsonSource.setText(selectedFile.getAbsolutePath());
                        enableExport();
                    }
                }
            }
        });

        chkUseTags.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                // The prefix field is editable only while tags are in use.
                txtAnimPrefix.setEnabled(chkUseTags.isSelected());
                if(chkUseTags.isSelected()){
                    // Checking the box resets the prefix to the basename plus an underscore, so
                    // basename hero gives hero_, then renames the tagged frames; clearing it
                    // restores the names read from the JSON.
                    txtAnimPrefix.setText(spritesheet.basename + "_");
                    setTagFramesName();
                } else {
                    setOriginalFramesName();
                }
            }
        });

        txtAnimPrefix.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                super.keyReleased(e);
                // Renames on every key release, so the tree follows the prefix as it is typed.
                setTagFramesName();
            }
        });

        cmbMinFilter.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // Each selection is written straight into the loaded sheet.
                spritesheet.minFilter = (TextureFilter)cmbMinFilter.getSelectedItem();
            }
        });
        cmbMagFilter.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                spritesheet.magFilter = (TextureFilter)cmbMagFilter.getSelectedItem();
            }
        });

        btnGenerate.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The chooser opens in the JSON file's folder; sourceJson is set because this
                // button is enabled only after a load.
                JFileChooser chooser = new JFileChooser(sourceJson.getParentFile());
                chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                chooser.setDialogType(JFileChooser.SAVE_DIALOG);
                int response = chooser.showSaveDialog(AsepriteSpritesheet.this);
                if (response == JFileChooser.APPROVE_OPTION) {
                    File selectedDir = chooser.getSelectedFile();
                    // The atlas is named after the sheet's basename, so basename hero and folder
                    // out give out/hero.atlas.
                    File atlasFile = new File(selectedDir + File.separator + spritesheet.basename + ".atlas");
                    // An existing atlas is overwritten only after Yes; No or closing the dialog
                    // exports nothing.
                    if(atlasFile.exists()){
                        int res = JOptionPane.showConfirmDialog(AsepriteSpritesheet.this,
                            "File '" + atlasFile.getName() + "' exists\n" +
                            "Do you wan to override it?",
                            "File exists",
                            JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                        if(res == JOptionPane.YES_OPTION){
                            AtlasExport.exportGdxAtlas(spritesheet, atlasFile);
                        }
                    } else {
                        AtlasExport.exportGdxAtlas(spritesheet, atlasFile);
                    }
                }
            }
        });
    }

    /**
     * Returns true once the file is read, the filter lists set to the sheet's filters and the tree
     * rebuilt. A read or parse error is printed and shown, and gives false.
     */
    private boolean loadJSON(File jsonFile){
        try {
            spritesheet = JsonReader.readAsepriteJson(jsonFile);
            // The sheet must be assigned before these calls, since a change of selection fires the
            // item listeners, which write into spritesheet.
            cmbMinFilter.setSelectedItem(spritesheet.minFilter);
            cmbMagFilter.setSelectedItem(spritesheet.magFilter);

            populateTree();

            return true;
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(AsepriteSpritesheet.this, "Error reading JSON file", "Error parsing file",
                JOptionPane.ERROR_MESSAGE);
        }

        return false;
    }

    /**
     * Undoes setTagFramesName by copying each frame's original name and index back, then reloads
     * the tree so its nodes, which hold the same Frame objects, are redrawn.
     */
    public void setOriginalFramesName(){
        for(Frame f : spritesheet.frames){
            f.name = f.originalName;
            f.index = f.originalIndex;
        }

        treeModel.reload();
    }

    /**
     * Names each frame in a tag's inclusive range from..to as prefix plus tag name and numbers
     * them within the tag, so tag walk from 2 to 4 with prefix hero_ gives frames 2, 3 and 4 the
     * name hero_walk and indexes 0, 1 and 2. Frames in no tag keep their current name, a frame in
     * two tags ends with the later tag's name, and from and to index the frame list directly, so
     * they must lie inside it.
     */
    public void setTagFramesName(){
        for(Tag tag : spritesheet.tags){
            // Index restarts at 0 for each tag.
            int index = 0;
            for(int i = tag.from; i <= tag.to; ++i){
                Frame frame = spritesheet.frames.get(i);

                // The prefix is read from the field on each call, so an empty field leaves just
                // the tag name.
                frame.name = txtAnimPrefix.getText() + tag.name;
                frame.index = index++;
            }
        }

        treeModel.reload();
    }

    private void populateTree(){
        // The root shows the sheet itself, with one child per frame in list order.
        root.setUserObject(spritesheet);
        // Children from a previous load are removed first, so loading again does not append.
        root.removeAllChildren();
        for(Frame f : spritesheet.frames){
            DefaultMutableTreeNode node = new DefaultMutableTreeNode(f);
            root.add(node);
        }

        // Reload is needed because the nodes were changed directly, not through the model's insert
        // methods, so the tree got no change events.
        treeModel.reload();
    }

    /**
     * Called after a successful load; the prefix field is left to follow the tag checkbox.
     */
    private void enableExport(){
        chkUseTags.setEnabled(true);
        cmbMinFilter.setEnabled(true);
        cmbMagFilter.setEnabled(true);
        btnGenerate.setEnabled(true);
    }
}
