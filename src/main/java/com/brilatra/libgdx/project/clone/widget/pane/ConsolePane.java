/*
 * A Swing panel that works as an append-only text log. It shows a read-only, green-on-dark,
 * monospaced text area inside a scroll pane that fills the panel. println appends a line followed
 * by a newline. printSeparator and printTime write a dotted rule and the current timestamp through
 * println.
 */
package com.brilatra.libgdx.project.clone.widget.pane;

import com.brilatra.libgdx.project.clone.common.OutputAppender;
import com.brilatra.libgdx.project.clone.util.GbcWrapper;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

public class ConsolePane extends JPanel implements OutputAppender  {
   private JTextArea _output;
   /**
    * HH is the 24-hour clock, so 13:05 prints as 13:05.
    */
   private SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");  
   
   public ConsolePane() {
       super (new GridBagLayout());
       init();
   }
    
   
   private void init() {
       GbcWrapper gbc = new GbcWrapper();
       gbc.reset();
       
       
       _output = new JTextArea();
       _output.setEditable(false);
       _output.setFont(new Font("Courier New", Font.PLAIN, 12));
       _output.setBackground(Color.decode("#222034"));
       _output.setForeground(Color.GREEN);
       // The vertical scroll bar always shows, so the layout does not shift when the text first
       // overflows.
       JScrollPane scroll = new JScrollPane(_output, 
               ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, 
               ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
       // BOTH fill with weights of 1,1 lets the scroll pane take all the space the panel receives.
       gbc.fill = GbcWrapper.BOTH;
       gbc.setWeight(1, 1);
       add(scroll, gbc);       
   }
   
   @Override
    public void println(String line) {
       // append adds to the end, and nothing trims older text.
       _output.append(line);
       _output.append("\n");

    }
   
   public void printSeparator() {
       println("........................................");
   }
   
   public void printTime() {
       println(sdf.format(new Date()));
   }
}
