package com.priritra.androidadvertsystem.model;

import java.io.Serializable;

/**
 * Serializable with serialVersionUID fixed at 1.
 */
public class IndustryModel2 implements Serializable {
	private static final long serialVersionUID = 1L;
	private String idt_name;//名称
	private String idt_id;// 编号
	/**
	 * Holds the idt_id of the parent entry. Both are Strings, so match them with equals, not ==.
	 */
	private String idt_pid;// 父编号
	/**
	 * @return the idt_id
	 */
	public synchronized String getIdt_id() {
		return idt_id;
	}
	/**
	 * @param idt_id the idt_id to set
	 */
	public synchronized void setIdt_id(String idt_id) {
		this.idt_id = idt_id;
	}
	/**
	 * @return the idt_pid
	 */
	public synchronized String getIdt_pid() {
		return idt_pid;
	}
	/**
	 * @param idt_pid the idt_pid to set
	 */
	public synchronized void setIdt_pid(String idt_pid) {
		this.idt_pid = idt_pid;
	}
	/**
	 * @return the idt_name
	 */
	public synchronized String getIdt_name() {
		return idt_name;
	}
	/**
	 * @param idt_name the idt_name to set
	 */
	public synchronized void setIdt_name(String idt_name) {
		this.idt_name = idt_name;
	}
	
}
