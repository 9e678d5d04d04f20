package com.ixdador.friend.pojo.assetManage;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

//        "id": "",
//        "processName": "流程名称",
//        "processNodeList": [
//        {
//        "id": "307c6ca83f0c43ee9ab6b71741afcc53",
//        "remarks": "",
//        "processId": "bbb5df4c90734a198a64cb4820f2f435",
//        "no": "1",
//        "type": "0",
//        "name": "节点6",
//        "leadPerson": "",
//        "timeLimit": 0,
//        "level": 1,
//        "avoidEscalation": 0,
//        "isHandle": 1
//        },
//        {
//        "id": "d1e414915d8e4a01904efd1b85d3f0bb",
//        "remarks": "",
//        "processId": "bbb5df4c90734a198a64cb4820f2f435",
//        "no": "2",
//        "type": "0",
//        "name": "节点1",
//        "leadPerson": "",
//        "timeLimit": 0,
//        "level": 1,
//        "avoidEscalation": 0,
//        "isHandle": 0
//        },
//        {
//        "id": "e263f67567cc4a84b9013c3638c83fa0",
//        "remarks": "",
//        "processId": "bbb5df4c90734a198a64cb4820f2f435",
//        "no": "3",
//        "type": "1",
//        "name": "节点2",
//        "leadPerson": "",
//        "timeLimit": 0,
//        "level": 1,
//        "avoidEscalation": 0,
//        "isHandle": 1
//        },
//        {
//        "id": "098310afc458459ead154f55925fb189",
//        "remarks": "",
//        "processId": "bbb5df4c90734a198a64cb4820f2f435",
//        "no": "4",
//        "type": "0",
//        "name": "节点3",
//        "leadPerson": "",
//        "timeLimit": 0,
//        "level": 1,
//        "avoidEscalation": 0,
//        "isHandle": 1
//        }
//        ]
public class AssetProcess implements Parcelable {
    /**
     * Android looks up this CREATOR to rebuild instances. AssetInfo also uses it to read all five
     * of its process lists.
     */
    public static final Creator<AssetProcess> CREATOR = new Creator<AssetProcess>() {
        @Override
        public AssetProcess createFromParcel(Parcel source) {
            return new AssetProcess(source);
        }

        @Override
        public AssetProcess[] newArray(int size) {
            return new AssetProcess[size];
        }
    };
    public String id;
    public Integer processType;
    public String processName;
    /**
     * In the sample, node fields such as no and type arrive as strings, e.g. "1" and "0", while
     * level and isHandle are numbers.
     */
    public List<AssetProcessNode> processNodeList;

    public AssetProcess() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        // processType is a boxed Integer, so writeValue keeps null distinct from 0. The read side
        // casts readValue back to Integer.
        dest.writeValue(this.processType);
        dest.writeString(this.processName);
        // The node list is read back with AssetProcessNode.CREATOR, so that class's parcel layout
        // has to stay in step with this one.
        dest.writeTypedList(this.processNodeList);
    }

    /**
     * Reads id, processType, processName, then the nodes, the same order writeToParcel uses.
     * Changing the order on one side only corrupts the fields that follow.
     */
    protected AssetProcess(Parcel in) {
        this.id = in.readString();
        this.processType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.processName = in.readString();
        this.processNodeList = in.createTypedArrayList(AssetProcessNode.CREATOR);
    }
}
