/*
 * Read-only console panel: a dark, monospaced text area fills the whole panel inside a scroll pane
 * whose vertical bar is always shown. Each println, separator or timestamp call adds its own line,
 * and other panes write through it as an OutputAppender.
 */
package com.brilatra.libgdx.project.widget.pane;

import com.brilatra.libgdx.project.common.OutputAppender;
import com.brilatra.libgdx.project.util.GbcWrapper;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ConsolePane extends JPanel implements OutputAppender {

	private JTextArea _output;
	/**
	 * Day-first date and 24-hour clock, down to seconds.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

	public ConsolePane() {
		super(new GridBagLayout());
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

		JScrollPane scroll = new JScrollPane(_output, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		gbc.fill = GbcWrapper.BOTH;
		// Weight 1,1 with BOTH fill lets the scroll pane take all spare space when the panel is
		// resized.
		gbc.setWeight(1, 1);
		add(scroll, gbc);
	}

	@Override
	public void println(String txt) {
		// append adds no line break of its own, so the newline is written separately.
		_output.append(txt);
		_output.append("\n");
	}

	public void printSeparator() {
		println("........................................");
	}

	public void printTime() {
		println(sdf.format(new Date()));
	}
}
