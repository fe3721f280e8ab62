/*
 * Concrete hooks injected into TaskController, inheriting all behaviour from
 * AbsPreTaskAndPostTask.
 */
package cool.taomu.box.job.server.controller.impl;

import cool.taomu.box.job.server.controller.abs.AbsPreTaskAndPostTask;

public class PreTaskAndPostTask extends AbsPreTaskAndPostTask {

}
