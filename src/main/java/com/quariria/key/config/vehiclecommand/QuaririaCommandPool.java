/*
 * Keeps one shared list of command beans behind an eagerly created singleton. initCommand swaps in
 * the caller's list, and lookups by encode read whatever list is current.
 */
package com.quariria.key.config.vehiclecommand;

import com.quariria.key.config.vehiclecommand.bean.CommandBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class QuaririaCommandPool {
    private static QuaririaCommandPool instance = new QuaririaCommandPool();

    private List<CommandBean> allCommandList = new CopyOnWriteArrayList<>();

    private QuaririaCommandPool() {

    }

    public static QuaririaCommandPool getInstance() {
        return instance;
    }

    public void initCommand(ArrayList<CommandBean> allCommandList) {
        // Stores the caller's list itself, so later changes the caller makes to that list show up
        // in lookups.
        this.allCommandList = allCommandList;
    }

    public CommandBean getCommandByEncode(int encode) {
        for (CommandBean command : allCommandList) {
            // Returns the first match, so with duplicate encodes later ones are never found.
            // Returns null if no command matches, including before initCommand is called.
            if (command.getEncode() == encode) {
                return command;
            }
        }
        return null;
    }

    public List<CommandBean> getAllCommandList() {
        return allCommandList;
    }
}
