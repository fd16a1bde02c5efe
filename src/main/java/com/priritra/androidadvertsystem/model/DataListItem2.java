/*
 * Holds one entry's idt_name string and its idt_id and idt_pid ints, each with a getter and
 * setter. The name reads null and the ints read 0 until set.
 */
package com.priritra.androidadvertsystem.model;

public class DataListItem2 {

	private String idt_name; // "idt_name":"文化、传播",
	private int idt_id; // "idt_id":1,
	private int idt_pid; // "idt_pid":0

	public String getIdt_name() {
		return idt_name;
	}

	public void setIdt_name(String idt_name) {
		this.idt_name = idt_name;
	}

	public int getIdt_id() {
		return idt_id;
	}

	public void setIdt_id(int idt_id) {
		this.idt_id = idt_id;
	}

	public int getIdt_pid() {
		return idt_pid;
	}

	public void setIdt_pid(int idt_pid) {
		this.idt_pid = idt_pid;
	}
}
