package cool.taomu.box.job.server.controller.inter;

import cool.taomu.box.job.server.entity.TaskEntity;

/**
 * @name: IPreTaskAndPostTask
 * @description: 任务执行前和执行后的任务
 */

public interface IPreTaskAndPostTask  {
    
    /**
     * 任务执行前的任务
     */
    void preTask(TaskEntity taskEntity);
    
    /**
     * 任务执行后的任务
     */
    void postTask(TaskEntity taskEntity);
    
}
