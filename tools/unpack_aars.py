#!/usr/bin/env python3
"""Unpacks each AAR: its classes (classes.jar and libs/*.jar) into one class folder, and its res/ folder, package
name and R.txt into <res-dir>/<aar name>/ for the app's aapt step.

aapt v1 rejects some aapt2-era syntax in AAR values, so the copies are rewritten:
  <id name="x"/>  ->  <item type="id" name="x"/>
  <attr format=".." name="android:x"/>  ->  <attr name="android:x"/>
Usage: unpack_aars.py AAR_DIR CLASSES_DIR RES_DIR
"""
import io, os, re, sys, zipfile

aar_dir, classes_dir, res_dir = sys.argv[1:4]
ID_TAG = re.compile(r'<id name="([^"]+)"\s*/>')
ANDROID_ATTR = re.compile(r'<attr (format="[^"]*" )?name="(android:[^"]+)"(?: format="[^"]*")?')


def unpack_jar(data):
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for entry in jar.infolist():
            name = entry.filename
            if entry.is_dir() or name.startswith("META-INF/") or name.endswith("module-info.class"):
                continue
            target = os.path.join(classes_dir, name)
            os.makedirs(os.path.dirname(target), exist_ok=True)
            with open(target, "wb") as out:
                out.write(jar.read(entry))


for aar in sorted(os.listdir(aar_dir)):
    if not aar.endswith(".aar"):
        continue
    name = aar[:-4]
    with zipfile.ZipFile(os.path.join(aar_dir, aar)) as z:
        names = z.namelist()
        for n in names:
            if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar")):
                unpack_jar(z.read(n))
        res = [n for n in names if n.startswith("res/") and not n.endswith("/")]
        if not res:
            continue
        out_dir = os.path.join(res_dir, name)
        for n in res:
            data = z.read(n)
            if n.startswith("res/values") and n.endswith(".xml"):
                text = data.decode("utf-8")
                text = ID_TAG.sub(r'<item type="id" name="\1"/>', text)
                text = ANDROID_ATTR.sub(r'<attr name="\2"', text)
                data = text.encode("utf-8")
            target = os.path.join(out_dir, n)
            os.makedirs(os.path.dirname(target), exist_ok=True)
            with open(target, "wb") as out:
                out.write(data)
        manifest = z.read("AndroidManifest.xml").decode("utf-8")
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        with open(os.path.join(out_dir, "package.txt"), "w") as out:
            out.write(package + "\n")
        if "R.txt" in names:
            with open(os.path.join(out_dir, "R.txt"), "wb") as out:
                out.write(z.read("R.txt"))
